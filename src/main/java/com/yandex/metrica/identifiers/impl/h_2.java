package com.yandex.metrica.identifiers.impl;

import java.util.Map;

public final class h_2 {

    public final Map a;

    public h_2(Map map, int defaultProviders) {
        Map providerMap;
        // Only bit 0 of defaultProviders is tested. When it is set, the map gets the entries
        // "google", "huawei" and "yandex"; otherwise providerMap is null.
        if ((defaultProviders & 1) != 0) {
            i.f_2[] pairs = new i.f_2[] {
                    new i.f_2("google", new k()),
                    new i.f_2("huawei", new r()),
                    new i.f_2("yandex", new o())
            };
            providerMap = i.u.i_2.b(pairs);
        } else {
            providerMap = null;
        }

        i.y.c.l.c(providerMap, "providers");
        this.a = providerMap;
    }
}
