// Stand-in for Brigadier's CommandDispatcher: literals match by word, a greedy string takes the rest.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    /**
     * Unknown or incomplete input throws IllegalArgumentException in this stub, whereas Brigadier
     * throws CommandSyntaxException.
     */
    public int execute(String input, S source) {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String rest = input.trim(); !rest.isEmpty(); ) {
            String word = rest.split(" ", 2)[0];
            ArgumentBuilder<S> next = node.children.stream()
                    .filter(c -> c.type != null || c.name.equals(word)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unknown command: " + input));
            if (next.type != null) {
                arguments.put(next.name, rest);
                rest = "";
            } else {
                rest = rest.substring(word.length()).trim();
            }
            node = next;
        }
        if (node.command == null) throw new IllegalArgumentException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
