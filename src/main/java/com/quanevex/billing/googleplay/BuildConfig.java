package com.quanevex.billing.googleplay;

public final class BuildConfig {
}
