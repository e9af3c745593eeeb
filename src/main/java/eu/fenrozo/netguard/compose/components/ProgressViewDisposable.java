/*
 * Effect result whose dispose does nothing, so disposal releases nothing.
 */
package eu.fenrozo.netguard.compose.components;

import l0.DisposableEffectResult;

public final class ProgressViewDisposable implements DisposableEffectResult {
    @Override
    public void dispose() {
    }
}
