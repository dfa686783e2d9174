// Stand-in for Forge's SimpleChannel: each message is encoded into a FriendlyByteBuf, decoded anew and handed to its consumer.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        // The direction is ignored here; Forge refuses messages arriving the wrong way.
        return new MessageBuilder<>(type, id);
    }

    // Sent by the client's player
    public void sendToServer(Object message) { deliver(message, Minecraft.m_91087_().player); }

    // Received only when that player is the client's player
    public void send(PacketDistributor.PacketTarget target, Object message) {
        // Messages for other players are dropped here, not sent.
        if (target.player() == Minecraft.m_91087_().player) deliver(message, null);
    }

    private void deliver(Object message, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        byType.get(message.getClass()).encode(message, buf);
        byId.get(buf.m_130242_()).receive(buf, new NetworkEvent.Context(sender));
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() {
            byType.put(type, this);
            byId.put(id, this);
        }

        private void encode(Object message, FriendlyByteBuf buf) {
            buf.m_130130_(id);
            encoder.accept(type.cast(message), buf);
        }

        private void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
            // Runs at once on the caller's thread here; Forge queues a main-thread consumer on the
            // game thread.
            consumer.accept(decoder.apply(buf), () -> context);
        }
    }
}
