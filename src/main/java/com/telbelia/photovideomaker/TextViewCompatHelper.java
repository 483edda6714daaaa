/*
 * Version-dependent helpers for TextView text layout and its text-selection menu. createTextParams
 * builds the measuring parameters (paint, direction, line breaking, hyphenation) that
 * setTextCompat checks precomputed text against on older releases. Three padding and spacing
 * setters place baselines and line height from font metrics. wrapCallback and unwrapCallback
 * install and remove ActionModeCallbackWrapper, which on Android 8.0 and 8.1 rebuilds the menu's
 * PROCESS_TEXT entries before handing control to the wrapped callback.
 */
package com.telbelia.photovideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TextViewCompatHelper {
  /**
   * On Android 9 and later the view supplies its own metrics params; before that they are built
   * from a copy of the view's paint plus the direction, break strategy and hyphenation chosen
   * below.
   */
  public static PrecomputedTextWrapper.Params createTextParams(TextView textView) {
    int sdk = Build.VERSION.SDK_INT;
    int breakStrategy, hyphenationFrequency;
    if (sdk >= Build.VERSION_CODES.P) {
      android.text.PrecomputedText.Params params = textView.getTextMetricsParams();
      return new PrecomputedTextWrapper.Params(params);
    }
    TextPaint paint = new TextPaint(textView.getPaint());
    // Below Android 6.0 the values are simple breaking and no hyphenation; from 6.0 the values set
    // here are replaced by the view's own settings in the next block.
    if (sdk >= Build.VERSION_CODES.M) {
      breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY;
      hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL;
    } else {
      breakStrategy = Layout.BREAK_STRATEGY_SIMPLE;
      hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE;
    }
    if (sdk >= Build.VERSION_CODES.M) {
      breakStrategy = textView.getBreakStrategy();
      hyphenationFrequency = textView.getHyphenationFrequency();
    }
    TextDirectionHeuristic textDir;
    // Password fields always measure left to right, whatever the locale or view direction.
    if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
      textDir = TextDirectionHeuristics.LTR;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        && (textView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
      byte digitDirectionality =
          Character.getDirectionality(
              DecimalFormatSymbols.getInstance(textView.getTextLocale())
                  .getDigitStrings()[0]
                  .codePointAt(0));
      if (digitDirectionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
          || digitDirectionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
        textDir = TextDirectionHeuristics.RTL;
      } else {
        textDir = TextDirectionHeuristics.LTR;
      }
    } else {
      boolean defaultIsRtl = textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
      // The view's text direction maps to a heuristic; inherit or any unknown value falls through
      // the default label to first-strong, which leans RTL only when the layout direction is RTL.
      switch (textView.getTextDirection()) {
        default:
        case View.TEXT_DIRECTION_FIRST_STRONG:
          textDir =
              defaultIsRtl
                  ? TextDirectionHeuristics.FIRSTSTRONG_RTL
                  : TextDirectionHeuristics.FIRSTSTRONG_LTR;
          break;
        case View.TEXT_DIRECTION_ANY_RTL:
          textDir = TextDirectionHeuristics.ANYRTL_LTR;
          break;
        case View.TEXT_DIRECTION_LTR:
          textDir = TextDirectionHeuristics.LTR;
          break;
        case View.TEXT_DIRECTION_RTL:
          textDir = TextDirectionHeuristics.RTL;
          break;
        case View.TEXT_DIRECTION_LOCALE:
          textDir = TextDirectionHeuristics.LOCALE;
          break;
        case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
          textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
          break;
        case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
          textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
          break;
      }
    }
    return new PrecomputedTextWrapper.Params(paint, textDir, breakStrategy, hyphenationFrequency);
  }

  /**
   * Android 6.0 added the single-argument setTextAppearance; earlier releases need the context
   * overload.
   */
  public static void setTextAppearanceCompat(TextView textView, int textAppearance) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      textView.setTextAppearance(textAppearance);
    } else {
      textView.setTextAppearance(textView.getContext(), textAppearance);
    }
  }

  /**
   * From Android 10 the text is set as given; before that it is set only if its params match those
   * createTextParams derives from the view now, and otherwise IllegalArgumentException is thrown.
   * A null text fails requireNonNull on both paths.
   */
  public static void setTextCompat(TextView textView, PrecomputedTextWrapper text) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Objects.requireNonNull(text);
      textView.setText(text);
    } else {
      PrecomputedTextWrapper.Params params = createTextParams(textView);
      Objects.requireNonNull(text);
      if (!params.matches(text.getParams())) {
        throw new IllegalArgumentException("Given text can not be applied to TextView.");
      }
      textView.setText(text);
    }
  }

  /**
   * Before Android 9 the distance comes from top padding, using the font top with font padding or
   * else the ascent, both negative. Example: target 30 and ascent -22 give padding 8; a target of
   * 22 or less leaves the padding unchanged.
   */
  public static void setFirstBaselineTop(TextView textView, int firstBaselineTop) {
    ReportUtils.checkNonNegative(firstBaselineTop);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      textView.setFirstBaselineToTopHeight(firstBaselineTop);
    } else {
      int fontMetricsTop;

      Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
      if (textView.getIncludeFontPadding()) {
        fontMetricsTop = fontMetrics.top;
      } else {
        fontMetricsTop = fontMetrics.ascent;
      }
      if (firstBaselineTop > Math.abs(fontMetricsTop)) {
        textView.setPadding(
            textView.getPaddingLeft(),
            firstBaselineTop + fontMetricsTop /* ascent is negative */,
            textView.getPaddingRight(),
            textView.getPaddingBottom());
      }
    }
  }

  /**
   * Works the same on every version, using bottom padding. Example: target 12 and descent 5 give
   * padding 7; a target of 5 or less keeps the current padding.
   */
  public static void setLastBaselineBottom(TextView textView, int lastBaselineBottom) {
    ReportUtils.checkNonNegative(lastBaselineBottom);
    Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
    int fontMetricsBottom;

    if (textView.getIncludeFontPadding()) {
      fontMetricsBottom = fontMetrics.bottom;
    } else {
      fontMetricsBottom = fontMetrics.descent;
    }
    if (lastBaselineBottom > Math.abs(fontMetricsBottom)) {
      textView.setPadding(
          textView.getPaddingLeft(),
          textView.getPaddingTop(),
          textView.getPaddingRight(),
          lastBaselineBottom - fontMetricsBottom /* descent is positive */);
    }
  }

  /**
   * Adds the difference from the font's natural line height as extra spacing with multiplier 1.
   * Example: height 24 over a font height of 19 adds 5, and a smaller height gives negative extra
   * spacing; equal heights leave the spacing untouched.
   */
  public static void setLineSpacingCompat(TextView textView, int lineHeight) {
    ReportUtils.checkNonNegative(lineHeight);
    int fontMetricsHeight = textView.getPaint().getFontMetricsInt(null);
    if (lineHeight != fontMetricsHeight) {
      textView.setLineSpacing(lineHeight - fontMetricsHeight, 1f);
    }
  }

  /**
   * Returns the delegate only for a wrapper on Android 8.0 or later; any other callback, null
   * included, comes back unchanged.
   */
  public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
        || !(callback instanceof TextViewCompatHelper.ActionModeCallbackWrapper)) return callback;
    return ((TextViewCompatHelper.ActionModeCallbackWrapper) callback).delegate;
  }

  /**
   * Wraps only on Android 8.0 and 8.1, and never wraps twice or wraps null; every other case
   * returns the callback as given.
   */
  public static ActionMode.Callback wrapCallback(TextView textView, ActionMode.Callback callback) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
        || Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1
        || callback instanceof TextViewCompatHelper.ActionModeCallbackWrapper) return callback;
    if (callback != null)
      return new TextViewCompatHelper.ActionModeCallbackWrapper(callback, textView);
    return callback;
  }

  /**
   * Passes every callback on to the delegate; only onPrepareActionMode changes the menu first. The
   * four reflection fields are filled once per wrapper and reused on later prepares.
   */
  public static class ActionModeCallbackWrapper implements ActionMode.Callback {
    public final ActionMode.Callback delegate;
    public final TextView textView;
    public Class<?> menuBuilderClass;
    public boolean reflectionInitialized;
    public Method removeItemAtMethod;
    public boolean removeItemAtAccessible;

    public ActionModeCallbackWrapper(ActionMode.Callback callback, TextView textView) {
      this.delegate = callback;
      this.textView = textView;
      this.reflectionInitialized = false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      return this.delegate.onCreateActionMode(mode, menu);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      Context context = this.textView.getContext();
      PackageManager packageManager = context.getPackageManager();
      // The lookup runs once; if the menu class or its removeItemAt is missing, the fields stay
      // null and false, and later prepares look the method up on each menu's own class.
      if (!this.reflectionInitialized) {
        this.reflectionInitialized = true;
        try {
          this.menuBuilderClass =
              Class.forName("com.android.internal.view.menu.MenuBuilder");
          this.removeItemAtMethod = this.menuBuilderClass.getDeclaredMethod("removeItemAt", int.class);
          this.removeItemAtAccessible = true;
        } catch (ClassNotFoundException | NoSuchMethodException ignored) {
          this.menuBuilderClass = null;
          this.removeItemAtMethod = null;
          this.removeItemAtAccessible = false;
        }
      }

      try {
        // The cached method is used only for a MenuBuilder instance; otherwise getDeclaredMethod
        // searches the menu's own class and finds only methods declared there. A reflection
        // failure hands the menu, as it stands, to the delegate without adding entries.
        Method method =
            this.removeItemAtAccessible && this.menuBuilderClass.isInstance(menu)
                ? this.removeItemAtMethod
                : menu.getClass().getDeclaredMethod("removeItemAt", int.class);

        // Walks from the end so removing index i never shifts items not yet checked; with matches
        // at 2 and 4, 4 is removed first and 2 is still at 2.
        for (int i = menu.size() - 1; i >= 0; --i) {
          MenuItem item = menu.getItem(i);
          if (item.getIntent() != null && "android.intent.action.PROCESS_TEXT".equals(item.getIntent()
              .getAction())) method.invoke(menu, i);
        }
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        return this.delegate.onPrepareActionMode(mode, menu);
      }

      List<ResolveInfo> supportedActivities = new ArrayList<>();
      // Only an Activity context queries the targets; with any other context the list stays empty,
      // so old entries are removed and none are added.
      if (context instanceof Activity) {
        @SuppressLint("QueryPermissionsNeeded") List<ResolveInfo> resolveInfoList =
            packageManager.queryIntentActivities(
                (new Intent()).setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"),
                0);

        for (ResolveInfo info : resolveInfoList) {
          boolean allowedToUse;

          // This app's own activities are always allowed. Others must be exported and either need
          // no permission or have it granted.
          if (context.getPackageName().equals(info.activityInfo.packageName)) {
            allowedToUse = true;
          } else if (info.activityInfo.exported && (info.activityInfo.permission == null || context.checkSelfPermission(
              info.activityInfo.permission) == PackageManager.PERMISSION_GRANTED)) {
            allowedToUse = true;
          } else {
            allowedToUse = false;
          }

          if (allowedToUse) {
            supportedActivities.add(info);
          }
        }
      }

      for (int i = 0; i < supportedActivities.size(); ++i) {
        ResolveInfo info = supportedActivities.get(i);
        // Entries get orders 100, 101 and so on in query order, take each target's label as title,
        // and ask to show as actions if there is room.
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, 100 + i, info.loadLabel(packageManager));
        Intent intent = createProcessTextIntentForResolveInfo(info, this.textView);
        item.setIntent(intent)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      }

      return this.delegate.onPrepareActionMode(mode, menu);
    }

    private Intent createProcessTextIntentForResolveInfo(
        ResolveInfo info, TextView textView) {
      // Each intent is pinned to one resolved activity and marked read-only unless the view passes
      // all three checks: Editable type, text editor and enabled.
      return (new Intent()).setAction("android.intent.action.PROCESS_TEXT").setType("text/plain")
          .putExtra("android.intent.extra.PROCESS_TEXT_READONLY", (!(textView instanceof Editable) || !textView.onCheckIsTextEditor() || !textView.isEnabled()))
          .setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      return this.delegate.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
      this.delegate.onDestroyActionMode(mode);
    }
  }
}
