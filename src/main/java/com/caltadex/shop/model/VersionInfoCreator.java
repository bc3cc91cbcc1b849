package com.caltadex.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionInfoCreator
  implements Parcelable.Creator<VersionInfo>
{
  public VersionInfo parseVersion(Parcel paramParcel)
  {
    return new VersionInfo(paramParcel);
  }

  public VersionInfo[] newVersionArray(int paramInt)
  {
    return new VersionInfo[paramInt];
  }

  @Override
  public VersionInfo createFromParcel(Parcel paramParcel)
  {
    return parseVersion(paramParcel);
  }

  @Override
  public VersionInfo[] newArray(int paramInt)
  {
    return newVersionArray(paramInt);
  }
}
