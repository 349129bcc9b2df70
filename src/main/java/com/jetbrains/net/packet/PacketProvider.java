package com.jetbrains.net.packet;

import com.jetbrains.net.protocol.wire.codec.packet.StateMachine;

/**
 * Implemented by the packet builders; holds the two states a builder's key pair can be in.
 */
public interface PacketProvider {
    StateMachine DEFAULT_STATE = new StateMachine();
    StateMachine CUSTOM_STATE = new StateMachine();
}
