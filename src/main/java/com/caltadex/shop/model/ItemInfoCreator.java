/*
 * Rebuilds ItemInfo objects from a Parcel through ItemInfo's Parcel constructor and allocates
 * ItemInfo arrays; both Creator overrides just forward to the matching helper method.
 */
package com.caltadex.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemInfoCreator
  implements Parcelable.Creator<ItemInfo>
{
  public ItemInfo parseItem(Parcel source)
  {
    return new ItemInfo(source);
  }

  public ItemInfo[] newItemArray(int size)
  {
    return new ItemInfo[size];
  }

  @Override
  public ItemInfo createFromParcel(Parcel source)
  {
    return parseItem(source);
  }

  @Override
  public ItemInfo[] newArray(int size)
  {
    return newItemArray(size);
  }
}
