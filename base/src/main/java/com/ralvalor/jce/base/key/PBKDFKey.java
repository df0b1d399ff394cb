/*
 * Marker type for secret keys that adds no members to SecretKey.
 */
package com.ralvalor.jce.base.key;

import javax.crypto.SecretKey;

public interface PBKDFKey extends SecretKey {
}
