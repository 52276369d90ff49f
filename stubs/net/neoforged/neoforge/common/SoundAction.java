// Stand-in for NeoForge's SoundAction: a named fluid sound action.
package net.neoforged.neoforge.common;

public record SoundAction(String name) {
    public static SoundAction get(String name) {
        return new SoundAction(name);
    }
}
