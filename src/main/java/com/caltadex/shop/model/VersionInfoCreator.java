/*
 * Parcel creator for VersionInfo: createFromParcel hands the Parcel to VersionInfo's own
 * constructor, which reads the fields, and newArray allocates an empty array of the requested
 * size.
 */
package com.caltadex.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionInfoCreator
  implements Parcelable.Creator<VersionInfo>
{
  public VersionInfo parseVersion(Parcel source)
  {
    return new VersionInfo(source);
  }

  public VersionInfo[] newVersionArray(int size)
  {
    return new VersionInfo[size];
  }

  @Override
  public VersionInfo createFromParcel(Parcel source)
  {
    return parseVersion(source);
  }

  @Override
  public VersionInfo[] newArray(int size)
  {
    return newVersionArray(size);
  }
}
