package com.tortator;

/**
 * Opened as a stream with openRawResource. It is not the R$anim.shake animation.
 */
public final class R$raw {
    public static final int shake = 0x7f050000;
}
