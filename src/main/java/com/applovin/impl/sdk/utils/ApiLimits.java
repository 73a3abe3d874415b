/*
 * Keeps one fixed integer limit and two banks of strings, 25 in PrimaryStrings and 71 in
 * SecondaryStrings, each made by StringDecoder.decode during class initialization and then served
 * from static fields. Each of the three classes is a final singleton with a private constructor,
 * reached through its INSTANCE field, and each getter just returns a stored value, so decoding
 * happens once per class, not once per call. The JVM initializes each nested class separately on
 * its first use, so ApiLimits.INSTANCE.getLimit() triggers no decoding at all.
 * SecondaryStrings.getMetadataKey is a static alias for getText70.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

/**
 * getLimit is an instance method, so callers go through ApiLimits.INSTANCE, even though the value
 * it returns is static and the same for every receiver.
 */
public final class ApiLimits {
    /**
     * Set exactly once in the static block, before limit is assigned; the constructor reads no
     * fields, so the instance is usable as soon as it is published.
     */
    @NotNull
    public static final ApiLimits INSTANCE;
    /**
     * Assigned in the static block rather than at its declaration, so it is not a compile-time
     * constant and is read at run time through getLimit instead of being inlined into callers.
     */
    private static final int limit;
    
    static {
        // The constructor runs before limit is assigned below, so if it ever read limit it would
        // see the default 0 rather than 200.
        final ApiLimits instance = new ApiLimits();
        INSTANCE = instance;
        // The one value getLimit returns, so every caller sees 200; because the field is not
        // inlined, a change here reaches callers without recompiling them.
        limit = 200;
    }
    
    /**
     * Private, so other classes cannot call it directly and the static block above is the only
     * place an ApiLimits is created.
     */
    private ApiLimits() {
        super();
    }
    
    /**
     * Returns the shared static field, so the result does not depend on which instance it is
     * called on.
     */
    public final int getLimit() {
        return ApiLimits.limit;
    }
    
    /**
     * The JVM initializes this nested class separately from ApiLimits, on first access to any of
     * its static members. That first access decodes all 25 strings at once, so any cost or failure
     * of StringDecoder.decode appears there and not when ApiLimits loads.
     */
    public static final class PrimaryStrings
    {
        /**
         * The only PrimaryStrings object; the getters are instance methods, so callers write
         * PrimaryStrings.INSTANCE.getTextN().
         */
        @NotNull
        public static final PrimaryStrings INSTANCE;
        /**
         * Fields are declared in name order (text1, text10 … text19, text2, text20 …), not numeric
         * order. This order has no effect on initialization, because every field is assigned in
         * the static block in numeric order, text1 through text25.
         */
        @NotNull
        private static final String text1;
        @NotNull
        private static final String text10;
        @NotNull
        private static final String text11;
        @NotNull
        private static final String text12;
        @NotNull
        private static final String text13;
        @NotNull
        private static final String text14;
        @NotNull
        private static final String text15;
        @NotNull
        private static final String text16;
        @NotNull
        private static final String text17;
        @NotNull
        private static final String text18;
        @NotNull
        private static final String text19;
        @NotNull
        private static final String text2;
        @NotNull
        private static final String text20;
        @NotNull
        private static final String text21;
        @NotNull
        private static final String text22;
        @NotNull
        private static final String text23;
        @NotNull
        private static final String text24;
        @NotNull
        private static final String text25;
        @NotNull
        private static final String text3;
        @NotNull
        private static final String text4;
        @NotNull
        private static final String text5;
        @NotNull
        private static final String text6;
        @NotNull
        private static final String text7;
        @NotNull
        private static final String text8;
        @NotNull
        private static final String text9;
        
        static {
            // If StringDecoder.decode throws anywhere below, class initialization fails with
            // ExceptionInInitializerError and INSTANCE is lost with it. Every later use of
            // PrimaryStrings then throws NoClassDefFoundError instead of retrying.
            final PrimaryStrings instance = new PrimaryStrings();
            INSTANCE = instance;
            // One decode call per field, in numeric order; each result is stored once and reused
            // by its getter. The @NotNull contract on these fields holds only if decode returns
            // non-null for every input here.
            text1 = StringDecoder.decode("");
            text2 = StringDecoder.decode("");
            text3 = StringDecoder.decode("");
            text4 = StringDecoder.decode("");
            text5 = StringDecoder.decode("");
            text6 = StringDecoder.decode("");
            text7 = StringDecoder.decode("");
            text8 = StringDecoder.decode("");
            text9 = StringDecoder.decode("");
            text10 = StringDecoder.decode("");
            text11 = StringDecoder.decode("");
            text12 = StringDecoder.decode("");
            text13 = StringDecoder.decode("");
            text14 = StringDecoder.decode("");
            text15 = StringDecoder.decode("");
            text16 = StringDecoder.decode("");
            text17 = StringDecoder.decode("");
            text18 = StringDecoder.decode("");
            text19 = StringDecoder.decode("");
            text20 = StringDecoder.decode("");
            text21 = StringDecoder.decode("");
            text22 = StringDecoder.decode("");
            text23 = StringDecoder.decode("");
            text24 = StringDecoder.decode("");
            text25 = StringDecoder.decode("");
        }
        
        /**
         * Private, which leaves the static block as the only creator of PrimaryStrings.
         */
        private PrimaryStrings() {
            super();
        }
        
        /**
         * Getters follow the same name order as the fields, and each getTextN returns textN for
         * the same N. For example, getText10 returns text10, which is the second field declared
         * but the tenth one decoded.
         */
        @NotNull
        public final String getText1() {
            // A plain field read with no decoding or locking on the call, so repeated calls return
            // the same String reference.
            return PrimaryStrings.text1;
        }
        
        @NotNull
        public final String getText10() {
            return PrimaryStrings.text10;
        }
        
        @NotNull
        public final String getText11() {
            return PrimaryStrings.text11;
        }
        
        @NotNull
        public final String getText12() {
            return PrimaryStrings.text12;
        }
        
        @NotNull
        public final String getText13() {
            return PrimaryStrings.text13;
        }
        
        @NotNull
        public final String getText14() {
            return PrimaryStrings.text14;
        }
        
        @NotNull
        public final String getText15() {
            return PrimaryStrings.text15;
        }
        
        @NotNull
        public final String getText16() {
            return PrimaryStrings.text16;
        }
        
        @NotNull
        public final String getText17() {
            return PrimaryStrings.text17;
        }
        
        @NotNull
        public final String getText18() {
            return PrimaryStrings.text18;
        }
        
        @NotNull
        public final String getText19() {
            return PrimaryStrings.text19;
        }
        
        @NotNull
        public final String getText2() {
            return PrimaryStrings.text2;
        }
        
        @NotNull
        public final String getText20() {
            return PrimaryStrings.text20;
        }
        
        @NotNull
        public final String getText21() {
            return PrimaryStrings.text21;
        }
        
        @NotNull
        public final String getText22() {
            return PrimaryStrings.text22;
        }
        
        @NotNull
        public final String getText23() {
            return PrimaryStrings.text23;
        }
        
        @NotNull
        public final String getText24() {
            return PrimaryStrings.text24;
        }
        
        @NotNull
        public final String getText25() {
            return PrimaryStrings.text25;
        }
        
        @NotNull
        public final String getText3() {
            return PrimaryStrings.text3;
        }
        
        @NotNull
        public final String getText4() {
            return PrimaryStrings.text4;
        }
        
        @NotNull
        public final String getText5() {
            return PrimaryStrings.text5;
        }
        
        @NotNull
        public final String getText6() {
            return PrimaryStrings.text6;
        }
        
        @NotNull
        public final String getText7() {
            return PrimaryStrings.text7;
        }
        
        @NotNull
        public final String getText8() {
            return PrimaryStrings.text8;
        }
        
        /**
         * getText9 comes last in name order because "9" sorts after "25"; it returns text9, the
         * ninth string decoded.
         */
        @NotNull
        public final String getText9() {
            return PrimaryStrings.text9;
        }
    }
    
    /**
     * Follows the same pattern as PrimaryStrings, with 71 strings, text1 to text71. It has its own
     * class initialization, so using one nested class never decodes the other's strings.
     */
    public static final class SecondaryStrings
    {
        /**
         * The only SecondaryStrings object; callers reach the getters through
         * SecondaryStrings.INSTANCE, except getMetadataKey, which is static.
         */
        @NotNull
        public static final SecondaryStrings INSTANCE;
        /**
         * Declared in name order, so text70 and text71 sit between text7 and text8. Assignment in
         * the static block is numeric, with text1 first and text71 last.
         */
        @NotNull
        private static final String text1;
        @NotNull
        private static final String text10;
        @NotNull
        private static final String text11;
        @NotNull
        private static final String text12;
        @NotNull
        private static final String text13;
        @NotNull
        private static final String text14;
        @NotNull
        private static final String text15;
        @NotNull
        private static final String text16;
        @NotNull
        private static final String text17;
        @NotNull
        private static final String text18;
        @NotNull
        private static final String text19;
        @NotNull
        private static final String text2;
        @NotNull
        private static final String text20;
        @NotNull
        private static final String text21;
        @NotNull
        private static final String text22;
        @NotNull
        private static final String text23;
        @NotNull
        private static final String text24;
        @NotNull
        private static final String text25;
        @NotNull
        private static final String text26;
        @NotNull
        private static final String text27;
        @NotNull
        private static final String text28;
        @NotNull
        private static final String text29;
        @NotNull
        private static final String text3;
        @NotNull
        private static final String text30;
        @NotNull
        private static final String text31;
        @NotNull
        private static final String text32;
        @NotNull
        private static final String text33;
        @NotNull
        private static final String text34;
        @NotNull
        private static final String text35;
        @NotNull
        private static final String text36;
        @NotNull
        private static final String text37;
        @NotNull
        private static final String text38;
        @NotNull
        private static final String text39;
        @NotNull
        private static final String text4;
        @NotNull
        private static final String text40;
        @NotNull
        private static final String text41;
        @NotNull
        private static final String text42;
        @NotNull
        private static final String text43;
        @NotNull
        private static final String text44;
        @NotNull
        private static final String text45;
        @NotNull
        private static final String text46;
        @NotNull
        private static final String text47;
        @NotNull
        private static final String text48;
        @NotNull
        private static final String text49;
        @NotNull
        private static final String text5;
        @NotNull
        private static final String text50;
        @NotNull
        private static final String text51;
        @NotNull
        private static final String text52;
        @NotNull
        private static final String text53;
        @NotNull
        private static final String text54;
        @NotNull
        private static final String text55;
        @NotNull
        private static final String text56;
        @NotNull
        private static final String text57;
        @NotNull
        private static final String text58;
        @NotNull
        private static final String text59;
        @NotNull
        private static final String text6;
        @NotNull
        private static final String text60;
        @NotNull
        private static final String text61;
        @NotNull
        private static final String text62;
        @NotNull
        private static final String text63;
        @NotNull
        private static final String text64;
        @NotNull
        private static final String text65;
        @NotNull
        private static final String text66;
        @NotNull
        private static final String text67;
        @NotNull
        private static final String text68;
        @NotNull
        private static final String text69;
        @NotNull
        private static final String text7;
        @NotNull
        private static final String text70;
        @NotNull
        private static final String text71;
        @NotNull
        private static final String text8;
        @NotNull
        private static final String text9;
        
        static {
            // INSTANCE is set before any decode call. A throw from decode fails the whole class
            // initialization, and later accesses get NoClassDefFoundError for as long as the class
            // loader lives.
            final SecondaryStrings instance = new SecondaryStrings();
            INSTANCE = instance;
            // All 71 decode calls run here in sequence on first use of SecondaryStrings, before
            // any getter can return. Each field is written once and never reassigned.
            text1 = StringDecoder.decode("");
            text2 = StringDecoder.decode("");
            text3 = StringDecoder.decode("");
            text4 = StringDecoder.decode("");
            text5 = StringDecoder.decode("");
            text6 = StringDecoder.decode("");
            text7 = StringDecoder.decode("");
            text8 = StringDecoder.decode("");
            text9 = StringDecoder.decode("");
            text10 = StringDecoder.decode("");
            text11 = StringDecoder.decode("");
            text12 = StringDecoder.decode("");
            text13 = StringDecoder.decode("");
            text14 = StringDecoder.decode("");
            text15 = StringDecoder.decode("");
            text16 = StringDecoder.decode("");
            text17 = StringDecoder.decode("");
            text18 = StringDecoder.decode("");
            text19 = StringDecoder.decode("");
            text20 = StringDecoder.decode("");
            text21 = StringDecoder.decode("");
            text22 = StringDecoder.decode("");
            text23 = StringDecoder.decode("");
            text24 = StringDecoder.decode("");
            text25 = StringDecoder.decode("");
            text26 = StringDecoder.decode("");
            text27 = StringDecoder.decode("");
            text28 = StringDecoder.decode("");
            text29 = StringDecoder.decode("");
            text30 = StringDecoder.decode("");
            text31 = StringDecoder.decode("");
            text32 = StringDecoder.decode("");
            text33 = StringDecoder.decode("");
            text34 = StringDecoder.decode("");
            text35 = StringDecoder.decode("");
            text36 = StringDecoder.decode("");
            text37 = StringDecoder.decode("");
            text38 = StringDecoder.decode("");
            text39 = StringDecoder.decode("");
            text40 = StringDecoder.decode("");
            text41 = StringDecoder.decode("");
            text42 = StringDecoder.decode("");
            text43 = StringDecoder.decode("");
            text44 = StringDecoder.decode("");
            text45 = StringDecoder.decode("");
            text46 = StringDecoder.decode("");
            text47 = StringDecoder.decode("");
            text48 = StringDecoder.decode("");
            text49 = StringDecoder.decode("");
            text50 = StringDecoder.decode("");
            text51 = StringDecoder.decode("");
            text52 = StringDecoder.decode("");
            text53 = StringDecoder.decode("");
            text54 = StringDecoder.decode("");
            text55 = StringDecoder.decode("");
            text56 = StringDecoder.decode("");
            text57 = StringDecoder.decode("");
            text58 = StringDecoder.decode("");
            text59 = StringDecoder.decode("");
            text60 = StringDecoder.decode("");
            text61 = StringDecoder.decode("");
            text62 = StringDecoder.decode("");
            text63 = StringDecoder.decode("");
            text64 = StringDecoder.decode("");
            text65 = StringDecoder.decode("");
            text66 = StringDecoder.decode("");
            text67 = StringDecoder.decode("");
            text68 = StringDecoder.decode("");
            text69 = StringDecoder.decode("");
            text70 = StringDecoder.decode("");
            // text71 is the last field decoded. A new field needs a declaration, an assignment in
            // this block and a getter; a static final field left unassigned here will not compile.
            text71 = StringDecoder.decode("");
        }
        
        /**
         * Private, so only the static block creates a SecondaryStrings.
         */
        private SecondaryStrings() {
            super();
        }

        /** The key of a Mintegral unit's placement id in its extra JSON (MintegralAdapter's name). */
        @NotNull
        public static String getMetadataKey() {
            // Reads the same field as getText70, so both names yield the same String reference.
            // Because it is static, it can be called without going through INSTANCE.
            return SecondaryStrings.text70;
        }
        
        /**
         * Each getTextN returns its cached textN with no decoding and changes no state, so calls
         * may come in any order and from any thread once the class has initialized.
         */
        @NotNull
        public final String getText1() {
            return SecondaryStrings.text1;
        }
        
        @NotNull
        public final String getText10() {
            return SecondaryStrings.text10;
        }
        
        @NotNull
        public final String getText11() {
            return SecondaryStrings.text11;
        }
        
        @NotNull
        public final String getText12() {
            return SecondaryStrings.text12;
        }
        
        @NotNull
        public final String getText13() {
            return SecondaryStrings.text13;
        }
        
        @NotNull
        public final String getText14() {
            return SecondaryStrings.text14;
        }
        
        @NotNull
        public final String getText15() {
            return SecondaryStrings.text15;
        }
        
        @NotNull
        public final String getText16() {
            return SecondaryStrings.text16;
        }
        
        @NotNull
        public final String getText17() {
            return SecondaryStrings.text17;
        }
        
        @NotNull
        public final String getText18() {
            return SecondaryStrings.text18;
        }
        
        @NotNull
        public final String getText19() {
            return SecondaryStrings.text19;
        }
        
        @NotNull
        public final String getText2() {
            return SecondaryStrings.text2;
        }
        
        @NotNull
        public final String getText20() {
            return SecondaryStrings.text20;
        }
        
        @NotNull
        public final String getText21() {
            return SecondaryStrings.text21;
        }
        
        @NotNull
        public final String getText22() {
            return SecondaryStrings.text22;
        }
        
        @NotNull
        public final String getText23() {
            return SecondaryStrings.text23;
        }
        
        @NotNull
        public final String getText24() {
            return SecondaryStrings.text24;
        }
        
        @NotNull
        public final String getText25() {
            return SecondaryStrings.text25;
        }
        
        @NotNull
        public final String getText26() {
            return SecondaryStrings.text26;
        }
        
        @NotNull
        public final String getText27() {
            return SecondaryStrings.text27;
        }
        
        @NotNull
        public final String getText28() {
            return SecondaryStrings.text28;
        }
        
        @NotNull
        public final String getText29() {
            return SecondaryStrings.text29;
        }
        
        @NotNull
        public final String getText3() {
            return SecondaryStrings.text3;
        }
        
        @NotNull
        public final String getText30() {
            return SecondaryStrings.text30;
        }
        
        @NotNull
        public final String getText31() {
            return SecondaryStrings.text31;
        }
        
        @NotNull
        public final String getText32() {
            return SecondaryStrings.text32;
        }
        
        @NotNull
        public final String getText33() {
            return SecondaryStrings.text33;
        }
        
        @NotNull
        public final String getText34() {
            return SecondaryStrings.text34;
        }
        
        @NotNull
        public final String getText35() {
            return SecondaryStrings.text35;
        }
        
        @NotNull
        public final String getText36() {
            return SecondaryStrings.text36;
        }
        
        @NotNull
        public final String getText37() {
            return SecondaryStrings.text37;
        }
        
        @NotNull
        public final String getText38() {
            return SecondaryStrings.text38;
        }
        
        @NotNull
        public final String getText39() {
            return SecondaryStrings.text39;
        }
        
        @NotNull
        public final String getText4() {
            return SecondaryStrings.text4;
        }
        
        @NotNull
        public final String getText40() {
            return SecondaryStrings.text40;
        }
        
        @NotNull
        public final String getText41() {
            return SecondaryStrings.text41;
        }
        
        @NotNull
        public final String getText42() {
            return SecondaryStrings.text42;
        }
        
        @NotNull
        public final String getText43() {
            return SecondaryStrings.text43;
        }
        
        @NotNull
        public final String getText44() {
            return SecondaryStrings.text44;
        }
        
        @NotNull
        public final String getText45() {
            return SecondaryStrings.text45;
        }
        
        @NotNull
        public final String getText46() {
            return SecondaryStrings.text46;
        }
        
        @NotNull
        public final String getText47() {
            return SecondaryStrings.text47;
        }
        
        @NotNull
        public final String getText48() {
            return SecondaryStrings.text48;
        }
        
        @NotNull
        public final String getText49() {
            return SecondaryStrings.text49;
        }
        
        @NotNull
        public final String getText5() {
            return SecondaryStrings.text5;
        }
        
        @NotNull
        public final String getText50() {
            return SecondaryStrings.text50;
        }
        
        @NotNull
        public final String getText51() {
            return SecondaryStrings.text51;
        }
        
        @NotNull
        public final String getText52() {
            return SecondaryStrings.text52;
        }
        
        @NotNull
        public final String getText53() {
            return SecondaryStrings.text53;
        }
        
        @NotNull
        public final String getText54() {
            return SecondaryStrings.text54;
        }
        
        @NotNull
        public final String getText55() {
            return SecondaryStrings.text55;
        }
        
        @NotNull
        public final String getText56() {
            return SecondaryStrings.text56;
        }
        
        @NotNull
        public final String getText57() {
            return SecondaryStrings.text57;
        }
        
        @NotNull
        public final String getText58() {
            return SecondaryStrings.text58;
        }
        
        @NotNull
        public final String getText59() {
            return SecondaryStrings.text59;
        }
        
        @NotNull
        public final String getText6() {
            return SecondaryStrings.text6;
        }
        
        @NotNull
        public final String getText60() {
            return SecondaryStrings.text60;
        }
        
        @NotNull
        public final String getText61() {
            return SecondaryStrings.text61;
        }
        
        @NotNull
        public final String getText62() {
            return SecondaryStrings.text62;
        }
        
        @NotNull
        public final String getText63() {
            return SecondaryStrings.text63;
        }
        
        @NotNull
        public final String getText64() {
            return SecondaryStrings.text64;
        }
        
        @NotNull
        public final String getText65() {
            return SecondaryStrings.text65;
        }
        
        @NotNull
        public final String getText66() {
            return SecondaryStrings.text66;
        }
        
        @NotNull
        public final String getText67() {
            return SecondaryStrings.text67;
        }
        
        @NotNull
        public final String getText68() {
            return SecondaryStrings.text68;
        }
        
        @NotNull
        public final String getText69() {
            return SecondaryStrings.text69;
        }
        
        @NotNull
        public final String getText7() {
            return SecondaryStrings.text7;
        }
        
        /**
         * Reads text70, the same field getMetadataKey returns, so reassigning the decode input for
         * text70 changes the result of both methods.
         */
        @NotNull
        public final String getText70() {
            return SecondaryStrings.text70;
        }
        
        /**
         * text71 has the highest index; SecondaryStrings exposes 71 numbered getters plus
         * getMetadataKey.
         */
        @NotNull
        public final String getText71() {
            return SecondaryStrings.text71;
        }
        
        @NotNull
        public final String getText8() {
            return SecondaryStrings.text8;
        }
        
        /**
         * Last in name order, after getText8; it returns text9, the ninth string decoded in the
         * static block.
         */
        @NotNull
        public final String getText9() {
            return SecondaryStrings.text9;
        }
    }
}
