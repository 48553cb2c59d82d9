/*
 * Bundles five CollectionsFragment callbacks into one Function1, chosen by id. Ids 0 to 3 cast the
 * argument to CollectionListItem, while every other id treats it as a List for
 * bindVMCollectionList. A caller must pair each id with the matching argument type, or the cast
 * throws ClassCastException.
 */
package com.jalralix.threetiles.collections.list;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionsFragmentCallback implements Function1 {
  public final int id;

  public final CollectionsFragment fragment;

  public CollectionsFragmentCallback(CollectionsFragment collectionsFragment, int i) {
    this.id = i;
    this.fragment = collectionsFragment;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.id) {
      case 0:
        return CollectionsFragment.initCollectionAdapter(this.fragment, (CollectionListItem) obj);
      case 1:
        return CollectionsFragment.bindVM$lambda$161$lambda$156$lambda$154(this.fragment, (CollectionListItem) obj);
      case 2:
        return CollectionsFragment.bindVM$lambda$161$lambda$156$lambda$155(this.fragment, (CollectionListItem) obj);
      case 3:
        return CollectionsFragment.bindVMCollectionItem(this.fragment, (CollectionListItem) obj);
      default:
        return CollectionsFragment.bindVMCollectionList(this.fragment, (List) obj);
    }
  }
}
