// Stand-in de Command.
package org.bukkit.command;

public class Command {}
