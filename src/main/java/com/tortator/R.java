package com.tortator;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
}
