/*
 * Moves a field tile into the tray and groups tray items into triples that share one tripleId.
 * moveToTray clears the field cell and sends the new tray item through addJokerItemToTray or
 * addNotJokerItemToTray. It then compares the number of distinct tripleIds before and after
 * placement to spot a new triple. Last, it records a history step and marks tiles below the
 * emptied position as clickable. The placement functions change the shared tray list in place,
 * inserting the new item after a chosen partner, and assignTripleId puts one generated id on three
 * items. remarkTriplesAfterStone runs similar matching for an item already in the tray, and
 * applyTripleToStones writes a joker triple's id into the stoneState of matching stone tiles.
 */
package app.jalvevex

import app.game.model.CellState
import app.game.model.FieldItem
import app.game.model.GameState
import app.game.model.MoveToTrayChange
import app.game.model.TrayItem
import app.game.model.TrayItemState
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.game.vm.state.HistoryStep
import game.rules.forEachBelow
import game.rules.notStoneOrAlreadyDestroyed
import game.rules.remarkTriplesIfNeed
import tiles.isJoker
import tiles.isStone

internal fun GameState.moveToTray(
  fieldPosition: TilePosition,
  onlyClickable: Boolean
): MoveToTrayChange? {

  // Returns null with no state change when the cell is empty or, with onlyClickable set, when the
  // tile is not Clickable; past this point the field cell is cleared before placement.
  val tileAtPosition = field.get(fieldPosition) ?: return null
  if (onlyClickable && tileAtPosition.state != CellState.Clickable) {
    return null
  }
  val trayItem = newTrayItem(tileAtPosition.tile)
  trayItem.state = TrayItemState.Moving
  field[fieldPosition] = null

  // Counts distinct non-null tripleIds: items tagged A,A,A,B,B,B give 2. A new triple is detected
  // only when this count rises after placement.
  val beforeTriples = tray
      .filter { it.tripleId != null }
      .groupBy { it.tripleId }
      .size

  if (tileAtPosition.tile.isJoker) {
    addJokerItemToTray(trayItem)
  } else {
    addNotJokerItemToTray(trayItem)
  }

  val afterTriples = tray
      .filter { it.tripleId != null }
      .groupBy { it.tripleId }

  val hasNewTriple = afterTriples.size > beforeTriples

  // trayItem.tripleId is read here, after placement may have just assigned it.
  if (jokerTypeNotAtField(trayItem)
    && hasNewTriple
  ) {
    applyTripleToStones(this, trayItem)
  }

  if (hasNewTriple) {
    remarkTriplesIfNeed()
  }

  // Scans from the end for the last slot holding the new item's id; after previous(), nextIndex()
  // is that element's index.
  val iterator = tray.listIterator(tray.size)
  var indexOfTraySlot = -1
  while (iterator.hasPrevious()) {
    if (iterator.previous().id == trayItem.id) {
      indexOfTraySlot = iterator.nextIndex()
      break
    }
  }

  // The item just before the new one, or null when it sits first or was not found, since an index
  // of -1 gives getOrNull(-2).
  val fromTraySlot = tray.getOrNull(indexOfTraySlot - 1)

  history.add(HistoryStep(fieldPosition, trayItem.id))
  val unfrozenPositions = field.markUnlockedTilesBelow(fieldPosition)

  return MoveToTrayChange(
      fieldPosition,
      fromTraySlot?.id,
      trayItem.id,
      unfrozenPositions
  )
}

// collects the positions below the origin whose tiles became clickable
fun TileMap<FieldItem>.markUnlockedTilesBelow(origin: TilePosition): List<TilePosition>? {
  // The list is created lazily, so the result is null rather than empty when no tile changed
  // state; items already Clickable are skipped and not reported.
  var unlockedPositions: MutableList<TilePosition>? = null
  forEachBelow(origin) { position, _ ->
    val item = get(position) ?: return@forEachBelow
    if (item.state == CellState.Clickable) return@forEachBelow
    item.state = CellState.Clickable
    val positions = unlockedPositions ?: mutableListOf<TilePosition>().also { unlockedPositions = it }
    positions.add(position)
  }
  return unlockedPositions
}

/**
 * Tries in order: two free same-type non-joker items, then a free joker plus the first free
 * non-joker non-stone item, then two free jokers, and otherwise appends. The joker is inserted
 * after the last partner chosen.
 */
internal fun GameState.addJokerItemToTray(
  newItem: TrayItem
) {
  if (!newItem.tile.isJoker) return

  if (tray.isEmpty()) {
    tray.add(newItem)
    return
  }

  // condition 1: if two not joker tiles with same type and no triple found
  // then add triple into slots
  tray.forEach { firstTile ->
    if (firstTile.tile.isJoker || firstTile.tripleId != null) return@forEach
    if (!firstTile.tile.notStoneOrAlreadyDestroyed()) return@forEach
    // Searches the whole tray, so the second partner may sit before firstTile.
    val secondTile = tray.firstOrNull { tile ->
      tile !== firstTile
          && tile.tile.type == firstTile.tile.type
          && tile.tripleId == null
          && tile.tile.notStoneOrAlreadyDestroyed()
    } ?: return@forEach

    assignTripleId(newItem, firstTile, secondTile)
    insertAfterItem(secondTile, newItem)
    return
  }

  // condition 2: if two joker tiles unlocked, then select 3rd tile and add joker into slots
  // priority: NotJoker > Stone (dont selecting) > Joker
  val joker1 = tray.firstOrNull { it.tile.isJoker && it.tripleId == null }
  if (joker1 == null) {
    tray.add(newItem)
    return
  }


  val tile = tray.firstOrNull { tile ->
    if (tile.tile.isJoker || tile.tile.isStone || tile.tripleId != null) {
      return@firstOrNull false
    }
    return@firstOrNull true
  }

  if (tile != null) {
    assignTripleId(newItem, joker1, tile)
    insertAfterItem(joker1, newItem)
    return
  }

  // condition 3: if two joker tiles unlocked, then add joker into slots
  val joker2 = tray.lastOrNull { tile ->
    if (!tile.tile.isJoker || tile.tripleId != null) return@lastOrNull false
    if (tile === joker1) return@lastOrNull false
    return@lastOrNull true
  }

  if (joker2 != null) {
    assignTripleId(newItem, joker1, joker2)
    insertAfterItem(joker2, newItem)
    return
  }

  // condition 4: add joker to a default pos (end of the tray)
  tray.add(newItem)
}

/**
 * Matches by identity and appends when target is no longer in the tray.
 */
private fun GameState.insertAfterItem(target: TrayItem, newItem: TrayItem) {
  val index = tray.indexOfLast { it === target }
  if (index == -1) {
    tray.add(newItem)
    return
  }

  val insertIndex = index + 1
  tray.add(insertIndex, newItem)
}

internal fun GameState.addNotJokerItemToTray(
  newItem: TrayItem
) {
  if (newItem.tile.isJoker) return
  // condition 1: any first element of three in triple

  if (tray.isEmpty() || newItem.tile.isStone) {
    tray.add(newItem)
    return
  }

  // by condition. last not triple tile
  val firstElement = tray.lastOrNull { tile ->
    if (tile.tile.type != newItem.tile.type) return@lastOrNull false
    if (tile.tripleId != null) return@lastOrNull false
    if (!tile.tile.notStoneOrAlreadyDestroyed()) return@lastOrNull false
    return@lastOrNull true
  } ?: tray.lastOrNull {
    it.tile.type == newItem.tile.type
        && it.tile.notStoneOrAlreadyDestroyed()
  }

  // With no free partner, two free jokers form the triple; otherwise the item goes next to the
  // existing same-type triple or at the end.
  if (firstElement == null || firstElement.tripleId != null) {
    // condition 2: two joker tiles unlocked
    val joker1 = tray.firstOrNull { it.tile.isJoker && it.tripleId == null }
    val joker2 = joker1?.let { j1 ->
      tray.firstOrNull { it.tile.isJoker && it.tripleId == null && it !== j1 }
    }
    if (joker1 != null && joker2 != null) {
      assignTripleId(newItem, joker1, joker2)
      insertAfterItem(firstElement ?: joker2, newItem)
      return
    }


    // condition 3: any not tripple in tray and insert after them
    if (firstElement == null) {
      tray.add(newItem)
      return
    }

    // Example: firstElement at 2 in triple T, an item of another triple at 3, a T joker at 4. Then
    // firstIndex 2 and endIndex 4 differ, the needle at 3 is found, and the item is inserted at 3;
    // with no such needle it goes to endIndex + 1.
    val firstIndex = tray.indexOfLast { it === firstElement }
    val endIndex = tray
        .indexOfLast { it.tripleId == firstElement.tripleId }
    if (firstIndex != endIndex) {
      val needle = tray.withIndex()
          .firstOrNull { firstIndex + 1 <= it.index && it.index < endIndex && it.value.tripleId != firstElement.tripleId }
      if (needle != null) {
        tray.add(firstIndex + 1, newItem)
        return
      }
    }

    tray.add(endIndex + 1, newItem)
    return
  }


  // condition 2: if after first element has element with same type and without triple
  var secondElement: TrayItem? = tray.lastOrNull { tile ->
    if (tile.tile.type != newItem.tile.type) return@lastOrNull false
    if (tile.tripleId != null) return@lastOrNull false
    if (firstElement === tile) return@lastOrNull false
    if (!tile.tile.notStoneOrAlreadyDestroyed()) return@lastOrNull false
    return@lastOrNull true
  } ?: tray.lastOrNull {
    it.tile.type == newItem.tile.type
        && firstElement !== it
        && it.tile.notStoneOrAlreadyDestroyed()
  }

  // Without a free second partner, a free joker completes the triple if one exists; either way the
  // new item lands after firstElement.
  if (secondElement == null || secondElement.tripleId != null) {
    // condition 3: move tile to one of an joker
    secondElement = tray.firstOrNull { it.tile.isJoker && it.tripleId == null }
    if (secondElement != null) {
      assignTripleId(newItem, firstElement, secondElement)
      insertAfterItem(firstElement, newItem)
      return
    }

    insertAfterItem(firstElement, newItem)
    return
  }

  assignTripleId(newItem, firstElement, secondElement)
  insertAfterItem(firstElement, newItem)
  return
}

private fun GameState.assignTripleId(
  first: TrayItem,
  second: TrayItem,
  third: TrayItem
) {
  val tripleId = generateTripleId()
  first.tripleId = tripleId
  second.tripleId = tripleId
  third.tripleId = tripleId
}

/**
 * True when trayItem's triple holds jokers and there are more of them than field cells whose type
 * equals the triple's first non-joker member. Example: 2 jokers and 1 matching field cell give 2 >
 * 1, so true.
 */
internal fun GameState.jokerTypeNotAtField(
  trayItem: TrayItem
): Boolean {
  val filterAction = filterAction@{ tile: TrayItem ->
    return@filterAction tile.tripleId == trayItem.tripleId && tile.tile.isJoker
  }

  return tray.any(filterAction)
      && tray.count(filterAction) > field.count { cell ->
    if (cell == null) {
      return@count false
    }

    return@count tray.firstOrNull {
      it.tripleId == trayItem.tripleId && !it.tile.isJoker
    }?.tile?.type == cell.tile.type
  }
}

private fun applyTripleToStones(state: GameState, tray: TrayItem) {
  // m counts jokers in the triple; up to m free stone items of the triple's non-joker type get
  // jokerTripleId set in a copied stoneState, and a null stoneState stays null.
  val m = state.tray.count { it.tripleId == tray.tripleId && it.tile.isJoker }
  val type = state.tray.firstOrNull { !it.tile.isJoker && it.tripleId == tray.tripleId }?.tile?.type
  val stones = state.tray
      .filter { tile ->
        if (!tile.tile.isStone) {
          return@filter false
        }
        tile.tile.type == type && tile.tripleId == null
      }
      .take(m)
  stones.forEach { it.tile.stoneState = it.tile.stoneState?.copy(jokerTripleId = tray.tripleId) }
}

fun GameState.remarkTriplesAfterStone(newItem: TrayItem) {
  // Only items with no triple yet are regrouped.
  if (newItem.tripleId != null) return

  val firstElement = tray.firstOrNull {
    it.tile.type == newItem.tile.type
        && it.tripleId == null
        && it.tile.notStoneOrAlreadyDestroyed()
        && it !== newItem
  } ?: tray.firstOrNull {
    it.tile.type == newItem.tile.type
        && it.tile.notStoneOrAlreadyDestroyed()
        && it !== newItem
  }

  // The two-joker path below runs when no same-type item exists or the one found already belongs
  // to a triple.
  if (firstElement != null && firstElement.tripleId == null) {
    val secondElement = tray.firstOrNull {
      it.tile.type == newItem.tile.type
          && it.tripleId == null
          && it !== firstElement
          && it.tile.notStoneOrAlreadyDestroyed()
          && it !== newItem
    } ?: tray.firstOrNull {
      it.tile.type == newItem.tile.type
          && it !== firstElement
          && it.tile.notStoneOrAlreadyDestroyed()
          && it !== newItem
    }

    if (secondElement != null && secondElement.tripleId == null) {
      assignTripleId(newItem, firstElement, secondElement)
      return
    }

    // complete the triple with a free joker
    val joker = tray.firstOrNull { it.tile.isJoker && it.tripleId == null }
    if (joker != null) {
      assignTripleId(newItem, firstElement, joker)
      if (jokerTypeNotAtField(newItem)) {
        applyTripleToStones(this, newItem)
        return
      }
    }
    return
  }

  // no matching tile: complete the triple with two free jokers
  val joker1 = tray.firstOrNull { it.tile.isJoker && it.tripleId == null }
  val joker2 = joker1?.let { j1 ->
    tray.firstOrNull { it.tile.isJoker && it.tripleId == null && it !== j1 }
  }
  if (joker1 != null && joker2 != null) {
    assignTripleId(newItem, joker1, joker2)
    if (jokerTypeNotAtField(newItem)) {
      applyTripleToStones(this, newItem)
      return
    }
  }
}
