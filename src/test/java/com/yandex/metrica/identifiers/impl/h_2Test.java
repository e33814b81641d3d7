package com.yandex.metrica.identifiers.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class h_2Test {
    @Test
    public void defaultProvidersOrTheGivenMap() {
        Map defaults = new h_2(null, 1).a;
        assertEquals(new HashSet<>(Arrays.asList("google", "huawei", "yandex")), defaults.keySet());
        assertTrue(defaults.get("google") instanceof k);
        assertTrue(defaults.get("huawei") instanceof r);
        assertTrue(defaults.get("yandex") instanceof o);

        Map<String, Object> given = new HashMap<>();
        given.put("google", new k());
        assertSame(given, new h_2(given, 0).a);
        assertSame(given, new h_2(given, 2).a);
        assertThrows(NullPointerException.class, () -> new h_2(null, 0));
    }
}
