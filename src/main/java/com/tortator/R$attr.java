package com.tortator;

/**
 * Empty because this package declares no custom attributes, so there is nothing here to reference.
 */
public final class R$attr {
}
