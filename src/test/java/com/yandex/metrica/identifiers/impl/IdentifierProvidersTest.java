/*
 * Covers both branches of IdentifierProviders. When bit 0 of the flags is set, a google, huawei
 * and yandex provider map is built and the given map, here null, is ignored. Otherwise the given
 * map is kept as the very same object, and a null map throws NullPointerException from the
 * not-null check.
 */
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

public class IdentifierProvidersTest {
    @Test
    public void defaultProvidersOrTheGivenMap() {
        Map defaults = new IdentifierProviders(null, 1).providers;
        assertEquals(new HashSet<>(Arrays.asList("google", "huawei", "yandex")), defaults.keySet());
        assertTrue(defaults.get("google") instanceof GoogleIdentifierProvider);
        assertTrue(defaults.get("huawei") instanceof HuaweiIdentifierProvider);
        assertTrue(defaults.get("yandex") instanceof YandexIdentifierProvider);

        Map<String, Object> given = new HashMap<>();
        given.put("google", new GoogleIdentifierProvider());
        assertSame(given, new IdentifierProviders(given, 0).providers);
        // 2 leaves bit 0 clear, so the given map is kept, just as with 0.
        assertSame(given, new IdentifierProviders(given, 2).providers);
        assertThrows(NullPointerException.class, () -> new IdentifierProviders(null, 0));
    }
}
