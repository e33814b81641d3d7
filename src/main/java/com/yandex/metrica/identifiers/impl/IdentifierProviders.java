package com.yandex.metrica.identifiers.impl;

import java.util.Map;

public final class IdentifierProviders {

    public final Map providers;

    public IdentifierProviders(Map map, int defaultProviders) {
        Map providerMap;
        // Only bit 0 of defaultProviders is tested. When it is set, the map gets the entries
        // "google", "huawei" and "yandex"; otherwise the given map is used.
        if ((defaultProviders & 1) != 0) {
            kotlin.Pair[] pairs = new kotlin.Pair[] {
                    new kotlin.Pair("google", new GoogleIdentifierProvider()),
                    new kotlin.Pair("huawei", new HuaweiIdentifierProvider()),
                    new kotlin.Pair("yandex", new YandexIdentifierProvider())
            };
            providerMap = kotlin.collections.MapsKt.mapOf(pairs);
        } else {
            providerMap = map;
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(providerMap, "providers");
        this.providers = providerMap;
    }
}
