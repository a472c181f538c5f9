package com.jd.jdsdk;

public final class R {

  private R() {}

  public static final class raw {
    public static final int safe = 0x7f0f0001;

    private raw() {}
  }

  public static final class string {
    public static final int Illegal_info = 0x7f100000;
    public static final int app_name = 0x7f10005e;
    public static final int kepler_check_net = 0x7f10010b;

    private string() {}
  }

  public static final class style {
    public static final int AppBaseTheme = 0x7f11000a;
    public static final int AppTheme = 0x7f11000c;

    private style() {}
  }
}
