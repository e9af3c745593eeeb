/*
 * Base ViewModel with a one-shot message stream: producers send into a channel, and the UI
 * receives the same messages through a flow view of that channel.
 */
package eu.fenrozo.netguard.base;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public class BaseViewModel extends ViewModel {
    /**
     * Capacity 0 with SUSPEND makes send wait until a collector takes the message, so nothing is
     * buffered or dropped.
     */
    private final Channel<Message> messageChannel = ChannelKt.Channel(
        0,
        BufferOverflow.SUSPEND,
        null
    );
    /**
     * receiveAsFlow hands each message to one collector only, even if several collect at once.
     */
    private final Flow<Message> messageFlow = FlowKt.receiveAsFlow(messageChannel);

    public final Channel<Message> getMessageChannel() {
        return messageChannel;
    }

    public final Flow<Message> getMessageFlow() {
        return messageFlow;
    }
}
