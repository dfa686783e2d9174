// Stand-in for Forge's NetworkRegistry: a channel is made when both sides accept its protocol version.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted, serverAccepted;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }
        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { this.version = version; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { clientAccepted = accepted; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) { serverAccepted = accepted; return this; }

        public SimpleChannel simpleChannel() {
            // This stub checks the channel's own version at creation; Forge tests the other side's
            // version when a connection is made.
            if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get()))
                throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
            return new SimpleChannel();
        }
    }
}
