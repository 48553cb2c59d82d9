package com.jalralix.threetiles.database.entity

import app.levels.CollectionElement

/**
 * The pieces of a collection as COLLECTIONS.collectedElements stores them.
 */
typealias CollectedElements = List<CollectionElement>
