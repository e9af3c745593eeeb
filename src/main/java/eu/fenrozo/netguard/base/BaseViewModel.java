package eu.fenrozo.netguard.base;

import androidx.lifecycle.ViewModel;

import dd.Channel;
import dd.ChannelKt;

import ed.Flow;
import ed.FlowKt;

/**
 * Holds a message channel and exposes it as a flow. Observers collect getMessageFlow; senders use
 * getMessageChannel.
 */
public class BaseViewModel extends ViewModel {
    private final Channel<Message> messageChannel = ChannelKt.Channel$default(
        0,
        null,
        null,
        7, null
    );
    private final Flow<Message> messageFlow = FlowKt.y(messageChannel);

    public final Channel<Message> getMessageChannel() {
        return messageChannel;
    }

    public final Flow<Message> getMessageFlow() {
        return messageFlow;
    }
}
