/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, forwarding each value to it and
 * discarding its return value.
 */
package eu.fenrozo.netguard.fragment.allowedurl;

import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality follows the wrapped function: any Observer that is also a FunctionAdapter with
        // an equal delegate compares equal, and hashCode uses the same delegate so the two agree.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Objects.equals(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
