// Stand-in for Brigadier's CommandDispatcher: parses a typed line into the registered tree and runs its node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip();
            }
            node = parseChild(node, reader, context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown command", reader);
        }
        return node.getCommand().run(context);
    }

    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.getString().substring(start).split(" ", -1)[0];
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            if (child.getType() != null) {
                arguments.add(child);
            } else if (child.getName().equals(word)) {
                reader.setCursor(start + word.length());
                return child;
            }
        }
        List<CommandSyntaxException> errors = new ArrayList<>();
        // Takes the first argument child that parses, in registration order; Brigadier parses
        // every usable child through the rest of the line and keeps the best result, so with two
        // argument siblings the chosen one can differ.
        for (CommandNode<S> child : arguments) {
            try {
                Object value = child.getType().parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                }
                context.putArgument(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                errors.add(e);
                reader.setCursor(start);
            }
        }
        if (errors.size() == 1) {
            throw errors.get(0);
        }
        throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", reader);
    }
}
