package com.caltadex.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemInfoCreator
  implements Parcelable.Creator<ItemInfo>
{
  public ItemInfo parseItem(Parcel paramParcel)
  {
    return new ItemInfo(paramParcel);
  }

  public ItemInfo[] newItemArray(int paramInt)
  {
    return new ItemInfo[paramInt];
  }

  @Override
  public ItemInfo createFromParcel(Parcel paramParcel)
  {
    return parseItem(paramParcel);
  }

  @Override
  public ItemInfo[] newArray(int paramInt)
  {
    return newItemArray(paramInt);
  }
}
