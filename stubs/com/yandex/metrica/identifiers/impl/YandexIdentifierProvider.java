// Stand-in for the Yandex metrics SDK's identifier provider for Yandex devices' services (not
// rebuilt): it provides nothing.
package com.yandex.metrica.identifiers.impl;

public final class YandexIdentifierProvider {
}
