package com.garsatia.core;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_stat_name = 2131231169;
  }

  public static final class string {
    private string() {
    }

    public static int app_name = 2132017217;

    public static int track_paste_clip_data_null = 2132017628;

    public static int track_paste_item_null = 2132017629;

    public static int track_paste_negative = 2132017630;

    public static int track_paste_pasted_text_null = 2132017631;

    public static int track_paste_wrong_clip_mime_type = 2132017632;
  }

  public static final class xml {
    private xml() {
    }

    public static int backup_rules_31_and_above = 2132213760;

    public static int backup_rules_until_30 = 2132213761;
  }
}
