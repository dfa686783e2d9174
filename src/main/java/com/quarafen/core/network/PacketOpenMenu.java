/*
 * A packet with no payload whose handling opens KingdomMenuScreen on the client; encode and the
 * buffer constructor write and read nothing, so only the packet's type carries meaning.
 */
package com.quarafen.core.network;

import com.quarafen.core.client.KingdomMenuScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacketOpenMenu {
    public PacketOpenMenu() {}
    public PacketOpenMenu(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor keeps the client-only screen call from running on a server.
        ctx.get().enqueueWork(
            () -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> Minecraft.m_91087_().m_91152_(new KingdomMenuScreen())
            )
        );
        ctx.get().setPacketHandled(true);
    }
}
