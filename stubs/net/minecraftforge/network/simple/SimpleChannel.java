// Stand-in for Forge 47's SimpleChannel: messages cross as bytes within this process.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    /**
     * Ignores id; Forge writes it as the discriminator before each message.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(type); }

    /**
     * Handles the message at once in this thread; Forge sends it over the connection.
     */
    public void sendToServer(Object message) { deliver(message, Minecraft.m_91087_().f_91074_.serverPlayer); }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        ServerPlayer player = (ServerPlayer) target.player();
        // Handled only for the local player, otherwise kept after encoding and decoding; Forge
        // sends to any player's connection.
        if (player == Minecraft.m_91087_().f_91074_.serverPlayer) deliver(message, null);
        else player.kept.add(messages.get(message.getClass()).cross(message));
    }

    private void deliver(Object message, ServerPlayer sender) {
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        context.setPacketHandled(messages.get(message.getClass()).handle(message, () -> context));
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private ToBooleanBiFunction<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(Class<M> type) { this.type = type; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerNetworkThread(ToBooleanBiFunction<M, Supplier<NetworkEvent.Context>> handler) { this.handler = handler; return this; }
        public void add() { messages.put(type, this); }

        M cross(Object message) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buf);
            return decoder.apply(buf);
        }

        boolean handle(Object message, Supplier<NetworkEvent.Context> context) { return handler.applyAsBool(cross(message), context); }

        public interface ToBooleanBiFunction<T, U> { boolean applyAsBool(T t, U u); }
    }
}
