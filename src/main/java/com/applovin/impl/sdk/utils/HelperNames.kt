package com.applovin.impl.sdk.utils

import android.content.Context
import unnamed.AdError3
import unnamed.Logger4

// The one-letter names under which the obfuscated files call the named Java helpers.

object g { @JvmStatic fun a(s: String, sb: StringBuilder, logger: Logger4, tag: String?) = InfoLogger.logInfo(s, sb, logger, tag) }

object h { @JvmStatic fun a(s: String, sb: StringBuilder, logger: Logger4, tag: String?) = ErrorLogger.logError(s, sb, logger, tag) }

object f { @JvmStatic fun a(ex: Exception, sb: StringBuilder, logger: Logger4, tag: String?) = ExceptionLogger.logException(ex, sb, logger, tag) }

object H { @JvmStatic fun a(s: String, c: Char): StringBuilder = CharStringBuilder.newBuilderWithChar(s, c) }

object C0 { @JvmStatic fun a(s: String, sb: StringBuilder, n: Int): StringBuilder = EscapedIntAppender.appendEscapedInt(s, sb, n) }

object F0 { @JvmStatic fun a(s: String, sb: StringBuilder): String = EscapedStringBuilder.buildEscaped(s, sb) }

object e { @JvmStatic fun a(s: String, sb: StringBuilder, value: String?): StringBuilder = StringAppender.appendEscapedString(s, sb, value) }

object P0 { @JvmStatic fun a(s: String): StringBuilder = StringBuilderFactory.newBuilder(s) }

object l { @JvmStatic fun a(s: String, sb: StringBuilder, error: AdError3, logger: Logger4, tag: String?) = DetailLogger.logWithDetail(s, sb, error, logger, tag) }

object I { @JvmStatic fun a(companion: SdkError.Companion, callback: AdCallback, ad: AdInstance) = EventDispatcher.dispatch(companion, callback, ad) }

object d { @JvmStatic fun a(s: String, context: Context?, s2: String, ad: AdInstance?, s3: String, callback: AdCallback?) = AdIdentifierResolver.resolve(s, context, s2, ad, s3, callback) }

// The AdMob adapter's (L) and the MAX adapter's (O0) log line starts.
object J { @JvmStatic fun a(adapter: L, s: String, sb: StringBuilder): StringBuilder = EscapedAppender.appendEscaped(adapter, s, sb) }

object K { @JvmStatic fun a(sb: StringBuilder, c: Char): StringBuilder = SeparatorCharAppender.appendSeparatorChar(sb, c) }

object M0 { @JvmStatic fun a(adapter: O0, s: String, sb: StringBuilder, c: Char): StringBuilder = OptionEscapedAppender.appendEscapedChar(adapter, s, sb, c) }

object N0 { @JvmStatic fun a(sb: StringBuilder, c: Char): StringBuilder = OptionSeparatorAppender.appendSeparatorChar(sb, c) }

// The names under which the Mintegral bidding (NativeAdBridge) calls its log line helpers.
object SeparatorAppender { @JvmStatic fun append(sb: StringBuilder, c: Char): StringBuilder = ExtraSeparatorAppender.appendSeparatorChar(sb, c) }

object ValueAppender { @JvmStatic fun append(s: String, sb: StringBuilder, value: String?): StringBuilder = StringAppender.appendEscapedString(s, sb, value) }

// The BIGO adapter's (e0) log line starts.
object c0 { @JvmStatic fun a(adapter: e0, s: String, sb: StringBuilder, c: Char): StringBuilder = EnumEscapedAppender.appendEscapedChar(adapter, s, sb, c) }

object d0 { @JvmStatic fun a(sb: StringBuilder, c: Char): StringBuilder = EnumSeparatorAppender.appendSeparatorChar(sb, c) }

// The names under which KwaiSdkAdapter calls the string and log helpers.
object LineLog { @JvmStatic fun write(s: String, sb: StringBuilder, logger: Logger4, tag: String?) = InfoLogger.logInfo(s, sb, logger, tag) }

object KeyText { @JvmStatic fun append(s: String, sb: StringBuilder, value: String?): StringBuilder = StringAppender.appendEscapedString(s, sb, value) }

// The names under which EventTracker calls the string helpers.
object StringBuilderAppender { @JvmStatic fun append(s: String, sb: StringBuilder, value: String?): StringBuilder = StringAppender.appendEscapedString(s, sb, value) }

object IntAppender { @JvmStatic fun append(s: String, sb: StringBuilder, n: Int): StringBuilder = EscapedIntAppender.appendEscapedInt(s, sb, n) }
