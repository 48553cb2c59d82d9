package com.jalralix.threetiles.collections.list

/**
 * The lock shown over a collection whose pieces are not all collected yet.
 */
sealed class LockIcon : Icon()
