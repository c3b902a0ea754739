/*
 * Exposes the link key as a getter property, so every read asks ShareLinkKeys afresh and nothing
 * is cached here.
 */
package com.sellalia.landing

import app.ads.ShareLinkKeys

/**
 * The key that opens a shared workout link's token: the one its owner supplies for ShareLinkKeys
 * (Remote Config "share_link_key"); reading it throws when none is supplied.
 */
object Secrets {
    val ENCRYPTION_KEY: CharArray
        get() = ShareLinkKeys.getPassword()
}
