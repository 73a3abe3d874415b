package com.applovin.impl.sdk.utils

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
