// Stand-in for Brigadier's CommandDispatcher: parses a line word by word through literal and argument nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Each registered literal stays its own root and the first match wins, unlike Brigadier, which
     * merges literals of the same name into one node.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    /** Nodes whose requirement the source fails are not seen, as in an unknown command. */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : line.trim().split(" +")) {
            node = null;
            for (ArgumentBuilder<S, ?> child : children) {
                Object value = child.requirement.test(source) ? child.parse(word) : null;
                if (value != null) {
                    node = child;
                    arguments.put(child.name, value);
                    break;
                }
            }
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
            children = node.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
