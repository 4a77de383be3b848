// Stand-in de ArmorStand: solo imprime su nombre y su retirada.
package org.bukkit.entity;

public class ArmorStand {
    /**
     * These setters have no effect here, unlike Bukkit.
     */
    public void setVisible(boolean visible) {}
    public void setGravity(boolean gravity) {}
    public void setCustomNameVisible(boolean flag) {}
    public void setMarker(boolean marker) {}
    public void setSmall(boolean small) {}
    public void setCustomName(String name) { System.out.println("(armor stand) name: " + name); }
    public void remove() { System.out.println("(armor stand) removed"); }
}
