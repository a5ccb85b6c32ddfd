package com.quanevex.billing;

public final class BuildConfig {
}
