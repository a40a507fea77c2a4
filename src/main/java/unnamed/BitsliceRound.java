/*
 * Runs one fixed sequence of bitwise assignments over the numbered words of a CipherState held by
 * reference, with no branches and no loops, so every result lands in that shared object rather
 * than being returned. The only control path is construction with a state, followed by calls to
 * transform, which reads and rewrites the words in one hard-coded order. Words act both as values
 * that persist in the state between calls and as scratch registers reused many times within a
 * call, so what a word holds depends on where in the sequence it is read. Only &, |, ^ and ~
 * appear, with no shifts or arithmetic, so each bit position of the words is computed
 * independently of every other.
 */
package unnamed;

/**
 * Applies a fixed sequence of bitwise updates to the words of the shared
 * cipher state. The arguments of {@link #transform} are not used.
 */
final class BitsliceRound implements BlockTransform {

    /**
     * The only route to the words: transform reads and writes fields of this object and keeps no
     * state of its own. Being final, it binds an instance to one state object for its whole life.
     */
    private final CipherState s;

    /**
     * Stores the reference as given, with no copy and no null check. A null state surfaces only as
     * a NullPointerException at the first statement of transform.
     */
    private BitsliceRound(final CipherState state) {
        s = state;
    }

    /**
     * Leaves every result in s and returns nothing. A second call on the same object starts from
     * the words the previous call left, because many steps fold a new value into a word's own
     * earlier value with XOR.
     */
    @Override
    public final void transform(final byte[] input, final byte[] keys) {
        // Starts a four-step chain on w67. ~w34 & w67 clears in w67 each bit that is set in w34:
        // w34 = 1100 and w67 = 1010 in binary give 0010. The chain then mixes in w139, w105 and
        // w69 before the result is folded into w64.
        s.w67 = (~s.w34 & s.w67);

        s.w67 = s.w139 ^ s.w67;

        s.w67 = s.w105 | s.w67;

        s.w67 = s.w69 ^ s.w67;

        // x ^ w64 flips w64 exactly where x is 1, so w64 keeps its earlier content. w45 reads this
        // new w64 at once. w64 is next written as scratch further down, so within this call its
        // folded value reaches only w45.
        s.w64 = s.w67 ^ s.w64;

        s.w45 = s.w64 ^ s.w45;

        s.w114 = s.w2 | s.w114;

        s.w114 = s.w94 ^ s.w114;

        // w34 here is the value the state came in with. It is not written until much later, when
        // w73 is folded into it, so moving that fold above this step would change w114.
        s.w114 = s.w114 | s.w34;

        s.w114 = s.w152 ^ s.w114;

        s.w96 = s.w114 ^ s.w96;

        s.w96 = s.w10 & s.w96;

        s.w96 = s.w141 ^ s.w96;

        // Same fold pattern as w45: w96 is built from w114, masked by w10, mixed with w141 and
        // folded into w43. w96 is then reused as scratch before it is read again.
        s.w43 = s.w96 ^ s.w43;

        s.w78 = s.w116 ^ s.w78;

        s.w30 = s.w78 ^ s.w30;

        // w78 stops holding the value that was just folded into w30 and becomes the scratch value
        // w30 & w0. This step must follow the w30 update, which reads the earlier w78; swapping
        // them would feed w30 the wrong term and change every later use of w78.
        s.w78 = s.w30 & s.w0;

        s.w116 = ~s.w78 & s.w62;

        // w96 and w141 both start as w62 & w78. They diverge when w141 is masked by w54 on the
        // next lines and when w96 is later XORed with w18.
        s.w96 = s.w62 & s.w78;

        s.w141 = s.w62 & s.w78;

        s.w141 = ~s.w141 & s.w54;

        s.w114 = s.w54 & s.w78;

        s.w152 = ~s.w78 & s.w0;

        // w94, w64 and w67 all start from the same ~w152 & w62, while w152 still holds ~w78 & w0;
        // each then takes its own path.
        s.w94 = ~s.w152 & s.w62;

        s.w64 = ~s.w152 & s.w62;

        s.w64 = s.w30 ^ s.w64;

        s.w67 = ~s.w152 & s.w62;

        s.w67 = s.w78 ^ s.w67;

        s.w67 = s.w54 | s.w67;

        // Rewrites w152 from its own value, so it must stay after the three reads of the earlier
        // w152 above; moved higher, it would also change w94, w64 and w67.
        s.w152 = ~s.w152 & s.w62;

        s.w69 = s.w30 | s.w160;

        s.w69 = s.w163 ^ s.w69;

        s.w69 = s.w69 ^ s.w38;

        s.w139 = ~s.w30 & s.w108;

        s.w139 = s.w38 & s.w139;

        s.w139 = s.w163 ^ s.w139;

        // ~w6 & x keeps the bits of x where w6 is 0: w6 = 0110 and x = 1011 give 1001. The masked
        // value is then combined with the w69 built just above, and w69 is rewritten right after.
        s.w139 = ~s.w6 & s.w139;

        s.w139 = s.w69 ^ s.w139;

        s.w69 = ~s.w30 & s.w160;

        s.w69 = s.w59 ^ s.w69;

        s.w69 = s.w38 & s.w69;

        s.w97 = s.w30 | s.w0;

        s.w87 = ~s.w97 & s.w62;

        s.w87 = s.w97 ^ s.w87;

        s.w87 = ~s.w87 & s.w54;

        s.w111 = s.w62 & s.w97;

        s.w111 = s.w30 ^ s.w111;

        s.w114 = s.w111 ^ s.w114;

        s.w114 = s.w38 | s.w114;

        s.w111 = s.w54 & s.w111;

        s.w162 = s.w97 | s.w54;

        // Reads w97 while it still holds the earlier w30 | w0 value. The next step overwrites w97
        // from this w116, so the two steps cannot be swapped.
        s.w116 = s.w97 ^ s.w116;

        s.w97 = s.w116 ^ s.w54;

        s.w18 = ~s.w0 & s.w30;

        s.w152 = s.w18 ^ s.w152;

        s.w152 = ~s.w54 & s.w152;

        s.w152 = s.w153 ^ s.w152;

        s.w130 = s.w18 ^ s.w62;

        s.w111 = s.w130 ^ s.w111;

        s.w130 = ~s.w54 & s.w18;

        s.w130 = s.w116 ^ s.w130;

        s.w130 = s.w38 | s.w130;

        s.w96 = s.w18 ^ s.w96;

        s.w116 = s.w62 & s.w18;

        s.w116 = s.w78 ^ s.w116;

        s.w116 = ~s.w116 & s.w54;

        s.w116 = s.w96 ^ s.w116;

        s.w116 = ~s.w38 & s.w116;

        s.w116 = s.w97 ^ s.w116;

        s.w18 = s.w62 & s.w18;

        // w97 is reused. Its earlier value was last read when w116 was finished, and from here it
        // holds w30 ^ w0 for the w18, w96 and w99 steps that follow.
        s.w97 = s.w30 ^ s.w0;

        s.w18 = s.w97 ^ s.w18;

        s.w67 = s.w18 ^ s.w67;

        s.w67 = ~s.w38 & s.w67;

        s.w96 = s.w62 & s.w97;

        s.w96 = s.w78 ^ s.w96;

        s.w99 = ~s.w97 & s.w62;

        s.w99 = s.w78 ^ s.w99;

        s.w78 = s.w60 & ~s.w30;

        // The first two steps on w78 reduce to w60 & w30, because w60 ^ (w60 & ~w30) keeps the
        // bits of w60 that are also in w30. With w60 = 1100 and w30 = 1010, w60 & ~w30 = 0100, and
        // XOR with w60 gives 1000.
        s.w78 = s.w60 ^ s.w78;

        s.w78 = s.w38 & s.w78;

        s.w78 = s.w30 ^ s.w78;

        s.w78 = ~s.w6 & s.w78;

        s.w78 = s.w30 ^ s.w78;

        s.w78 = ~s.w78 & s.w14;

        s.w147 = ~s.w30 & s.w0;

        s.w144 = s.w62 & s.w147;

        s.w66 = ~s.w144 & s.w54;

        s.w66 = s.w64 ^ s.w66;

        s.w66 = s.w38 | s.w66;

        s.w66 = s.w111 ^ s.w66;

        s.w144 = s.w54 & s.w144;

        s.w144 = s.w99 ^ s.w144;

        s.w99 = s.w62 & s.w147;

        s.w99 = s.w97 ^ s.w99;

        s.w141 = s.w99 ^ s.w141;

        s.w141 = s.w38 | s.w141;

        s.w99 = s.w62 & s.w147;

        s.w99 = s.w147 ^ s.w99;

        s.w99 = s.w54 & s.w99;

        s.w99 = s.w18 ^ s.w99;

        s.w130 = s.w99 ^ s.w130;

        s.w130 = s.w46 & s.w130;

        s.w130 = s.w66 ^ s.w130;

        // Folds the w130 result into w121. Many later steps read the updated w121 as a mask, in
        // the w29 block and in the w5/w51/w27 block, so this fold has to come before them.
        s.w121 = s.w130 ^ s.w121;

        s.w161 = s.w121 | s.w161;

        s.w76 = ~s.w121 & s.w76;

        s.w130 = s.w121 | s.w157;

        s.w66 = s.w54 & s.w147;

        s.w66 = s.w153 ^ s.w66;

        s.w66 = ~s.w38 & s.w66;

        s.w66 = s.w144 ^ s.w66;

        s.w66 = ~s.w66 & s.w46;

        s.w66 = s.w116 ^ s.w66;

        s.w9 = s.w66 ^ s.w9;

        s.w66 = s.w9 & s.w134;

        // w116 and w144 both take ~w115 & w66, that is the bits of w9 & w134 that are not set in
        // w115. Each later picks up different terms.
        s.w116 = ~s.w115 & s.w66;

        s.w144 = ~s.w115 & s.w66;

        s.w137 = s.w66 ^ s.w137;

        s.w66 = ~s.w134 & s.w9;

        s.w153 = ~s.w115 & s.w66;

        s.w153 = s.w66 ^ s.w153;

        s.w99 = s.w66 ^ s.w115;

        s.w18 = ~s.w99 & s.w89;

        s.w97 = s.w89 & s.w99;

        s.w97 = s.w137 ^ s.w97;

        s.w66 = s.w89 & s.w66;

        s.w66 = s.w153 ^ s.w66;

        s.w153 = s.w9 ^ s.w134;

        s.w137 = ~s.w89 & s.w153;

        s.w151 = s.w153 ^ s.w151;

        s.w111 = s.w89 & s.w151;

        s.w64 = ~s.w151 & s.w89;

        s.w64 = s.w9 ^ s.w64;

        s.w74 = s.w134 | s.w9;

        s.w124 = ~s.w9 & s.w74;

        s.w143 = s.w89 | s.w124;

        s.w143 = s.w99 ^ s.w143;

        s.w164 = s.w124 ^ s.w164;

        // w124 and w164 both take w164 & w89 from the w164 that was just folded. w124 then has w9
        // mixed in, while w164 is later XORed with the rebuilt w116.
        s.w124 = s.w164 & s.w89;

        s.w124 = s.w9 ^ s.w124;

        s.w164 = s.w164 & s.w89;

        s.w116 = s.w74 ^ s.w116;

        s.w164 = s.w116 ^ s.w164;

        s.w86 = s.w74 ^ s.w86;

        s.w86 = ~s.w89 & s.w86;

        s.w116 = ~s.w115 & s.w9;

        s.w116 = s.w134 ^ s.w116;

        s.w116 = ~s.w89 & s.w116;

        s.w116 = s.w151 ^ s.w116;

        s.w151 = ~s.w9 & s.w134;

        s.w144 = s.w151 ^ s.w144;

        s.w18 = s.w144 ^ s.w18;

        s.w144 = ~s.w115 & s.w151;

        s.w144 = s.w74 ^ s.w144;

        s.w111 = s.w144 ^ s.w111;

        s.w137 = s.w144 ^ s.w137;

        s.w151 = ~s.w115 & s.w151;

        s.w151 = s.w9 ^ s.w151;

        s.w158 = s.w151 ^ s.w158;

        s.w151 = s.w9 ^ s.w115;

        s.w151 = s.w89 | s.w151;

        s.w151 = s.w153 ^ s.w151;

        s.w94 = s.w147 ^ s.w94;

        s.w94 = s.w54 & s.w94;

        s.w94 = s.w96 ^ s.w94;

        s.w67 = s.w94 ^ s.w67;

        s.w94 = s.w126 ^ s.w30;

        s.w94 = ~s.w38 & s.w94;

        s.w94 = s.w126 ^ s.w94;

        s.w94 = s.w6 | s.w94;

        s.w126 = ~s.w30 & s.w60;

        s.w65 = s.w126 ^ s.w65;

        s.w65 = s.w6 | s.w65;

        s.w96 = s.w38 & s.w126;

        s.w96 = s.w163 ^ s.w96;

        s.w96 = s.w6 | s.w96;

        s.w96 = s.w126 ^ s.w96;

        s.w96 = s.w14 & s.w96;

        s.w96 = s.w139 ^ s.w96;

        // Mixes the incoming w33 into w96; w33 is not written until the w12 block further down, so
        // this read sees the value the state came in with. The resulting w96 is the mask for the
        // w41, w57 and w3 steps that follow.
        s.w96 = s.w96 ^ s.w33;

        s.w164 = ~s.w96 & s.w164;

        s.w164 = s.w137 ^ s.w164;

        s.w137 = ~s.w41 & s.w96;

        s.w139 = s.w57 & s.w137;

        s.w137 = s.w137 ^ s.w57;

        s.w13 = s.w137 ^ s.w13;

        s.w158 = s.w158 | s.w96;

        // w137 switches from ~w41 & w96 to w41 | w96. The XOR with w57 and the fold into w13 just
        // above used the earlier value, so this step must stay after them.
        s.w137 = s.w41 | s.w96;

        s.w126 = ~s.w137 & s.w57;

        s.w126 = s.w96 ^ s.w126;

        s.w126 = s.w126 & s.w3;

        s.w163 = s.w57 & s.w137;

        s.w147 = ~s.w137 & s.w57;

        s.w153 = ~s.w147 & s.w3;

        s.w153 = s.w128 ^ s.w153;

        s.w128 = ~s.w96 & s.w137;

        s.w144 = s.w137 ^ s.w57;

        s.w74 = s.w3 | s.w144;

        s.w131 = s.w137 ^ s.w131;

        s.w126 = s.w131 ^ s.w126;

        s.w131 = s.w96 & s.w41;

        s.w99 = s.w3 | s.w131;

        s.w100 = s.w131 ^ s.w57;

        s.w100 = s.w100 ^ s.w3;

        s.w138 = ~s.w131 & s.w96;

        s.w139 = s.w138 ^ s.w139;

        s.w72 = s.w138 ^ s.w72;

        s.w72 = s.w3 | s.w72;

        s.w72 = s.w57 ^ s.w72;

        s.w150 = s.w138 ^ s.w150;

        s.w138 = ~s.w150 & s.w3;

        s.w106 = s.w41 ^ s.w96;

        s.w163 = s.w106 ^ s.w163;

        s.w163 = s.w3 | s.w163;

        s.w155 = s.w57 & s.w106;

        s.w155 = s.w131 ^ s.w155;

        s.w155 = ~s.w3 & s.w155;

        s.w155 = s.w150 ^ s.w155;

        s.w150 = s.w57 & s.w106;

        s.w150 = s.w128 ^ s.w150;

        s.w150 = ~s.w150 & s.w3;

        s.w106 = ~s.w106 & s.w57;

        s.w106 = s.w137 ^ s.w106;

        s.w106 = s.w3 | s.w106;

        s.w106 = s.w147 ^ s.w106;

        // Folds w96 into w79, and the new w79 is then folded into both w163 and w127.
        s.w79 = s.w96 ^ s.w79;

        s.w163 = s.w79 ^ s.w163;

        s.w127 = s.w79 ^ s.w127;

        s.w124 = s.w96 | s.w124;

        s.w124 = s.w66 ^ s.w124;

        s.w66 = ~s.w96 & s.w3;

        s.w66 = s.w139 ^ s.w66;

        s.w18 = ~s.w96 & s.w18;

        s.w18 = s.w97 ^ s.w18;

        s.w64 = ~s.w96 & s.w64;

        s.w64 = s.w151 ^ s.w64;

        s.w151 = ~s.w96 & s.w57;

        s.w151 = s.w96 ^ s.w151;

        s.w150 = s.w151 ^ s.w150;

        s.w151 = s.w3 | s.w151;

        s.w111 = ~s.w96 & s.w111;

        s.w111 = s.w116 ^ s.w111;

        s.w86 = s.w96 | s.w86;

        s.w86 = s.w143 ^ s.w86;

        s.w143 = ~s.w30 & s.w75;

        s.w143 = s.w59 ^ s.w143;

        s.w59 = s.w38 & s.w143;

        s.w71 = s.w143 ^ s.w71;

        s.w143 = ~s.w30 & s.w108;

        s.w143 = s.w160 ^ s.w143;

        s.w59 = s.w143 ^ s.w59;

        s.w59 = s.w6 | s.w59;

        // Rewrites w75 from its incoming value, after the w143 step above has read that same
        // incoming value; moving this rewrite higher would change w143.
        s.w75 = ~s.w30 & s.w75;

        s.w75 = s.w108 ^ s.w75;

        s.w75 = s.w38 & s.w75;

        s.w160 = s.w30 ^ s.w62;

        s.w162 = s.w160 ^ s.w162;

        s.w141 = s.w162 ^ s.w141;

        s.w87 = s.w160 ^ s.w87;

        s.w114 = s.w87 ^ s.w114;

        s.w114 = ~s.w114 & s.w46;

        s.w114 = s.w67 ^ s.w114;

        s.w11 = s.w114 ^ s.w11;

        // w114 and w75 both take w30 | w60. w60 is still the incoming word until w116 is folded
        // into it much later, so both see the same input.
        s.w114 = s.w30 | s.w60;

        s.w114 = s.w92 ^ s.w114;

        s.w69 = s.w114 ^ s.w69;

        s.w75 = s.w114 ^ s.w75;

        s.w59 = s.w75 ^ s.w59;

        s.w75 = s.w30 | s.w60;

        s.w75 = s.w22 ^ s.w75;

        s.w75 = ~s.w38 & s.w75;

        s.w75 = s.w6 | s.w75;

        s.w75 = s.w69 ^ s.w75;

        s.w75 = ~s.w75 & s.w14;

        s.w69 = s.w30 | s.w108;

        s.w69 = s.w38 & s.w69;

        s.w69 = s.w143 ^ s.w69;

        s.w94 = s.w69 ^ s.w94;

        s.w78 = s.w94 ^ s.w78;

        s.w29 = s.w78 ^ s.w29;

        // w78 now holds w45 ^ w29. It is not written again until the w22 block, and the w53 steps
        // in between read it several times, so any new write to w78 in that stretch would change
        // them.
        s.w78 = s.w45 ^ s.w29;

        s.w95 = s.w29 | s.w95;

        s.w95 = s.w73 ^ s.w95;

        // w73 and w95 split the same pair by w121. w73 takes the bits of w95 where w121 is 0, and
        // w95 keeps the bits of w121 where w95 was 0. With w95 = 1100 and w121 = 1010, w73 = 0100
        // and w95 = 0010. w73 must be taken first, before w95 is overwritten.
        s.w73 = ~s.w121 & s.w95;

        s.w95 = ~s.w95 & s.w121;

        s.w113 = ~s.w29 & s.w113;

        s.w113 = s.w110 ^ s.w113;

        s.w73 = s.w113 ^ s.w73;

        s.w34 = s.w73 ^ s.w34;

        s.w95 = s.w113 ^ s.w95;

        s.w149 = s.w95 ^ s.w149;

        s.w145 = ~s.w29 & s.w145;

        s.w145 = s.w85 ^ s.w145;

        // The same split as w73 and w95, now applied to w145 by w121. w85 must be taken before
        // w145 is overwritten.
        s.w85 = ~s.w121 & s.w145;

        s.w145 = ~s.w145 & s.w121;

        // w113 and w73 both start as ~w37 & w95, where w95 now holds the bits of w45 that are not
        // set in w29.
        s.w95 = ~s.w29 & s.w45;

        s.w113 = ~s.w37 & s.w95;

        s.w73 = ~s.w37 & s.w95;

        s.w110 = s.w45 & s.w29;

        s.w94 = ~s.w110 & s.w29;

        s.w69 = s.w37 | s.w94;

        s.w143 = s.w29 | s.w45;

        s.w143 = ~s.w29 & s.w143;

        s.w107 = s.w29 | s.w107;

        s.w107 = s.w120 ^ s.w107;

        s.w85 = s.w107 ^ s.w85;

        s.w62 = s.w85 ^ s.w62;

        s.w145 = s.w107 ^ s.w145;

        s.w52 = s.w145 ^ s.w52;

        s.w145 = ~s.w45 & s.w29;

        s.w122 = s.w30 ^ s.w122;

        s.w68 = s.w122 ^ s.w68;

        s.w68 = ~s.w38 & s.w68;

        s.w68 = s.w152 ^ s.w68;

        s.w68 = s.w46 & s.w68;

        s.w68 = s.w141 ^ s.w68;

        // Folds the w68 chain into w61, which then drives the whole w15, w23, w31 and w7 block
        // below.
        s.w61 = s.w68 ^ s.w61;

        s.w68 = s.w31 | s.w61;

        s.w141 = ~s.w61 & s.w15;

        s.w152 = ~s.w61 & s.w15;

        s.w122 = s.w61 & s.w15;

        s.w122 = ~s.w122 & s.w31;

        s.w133 = s.w61 ^ s.w133;

        // w61 & ~w23 equals ~w23 & w61; the order of operands does not matter for &.
        s.w107 = s.w61 & ~s.w23;

        s.w85 = s.w15 & s.w107;

        s.w120 = ~s.w107 & s.w61;

        s.w114 = ~s.w120 & s.w31;

        s.w92 = ~s.w107 & s.w15;

        s.w92 = s.w107 ^ s.w92;

        s.w67 = s.w61 & s.w23;

        s.w87 = s.w67 ^ s.w15;

        s.w68 = s.w87 ^ s.w68;

        s.w87 = s.w31 & s.w87;

        s.w160 = s.w61 & s.w15;

        s.w162 = ~s.w61 & s.w15;

        s.w162 = s.w31 & s.w162;

        s.w162 = s.w140 ^ s.w162;

        s.w162 = ~s.w162 & s.w7;

        s.w140 = ~s.w61 & s.w15;

        s.w140 = s.w107 ^ s.w140;

        s.w107 = s.w61 & s.w15;

        s.w107 = s.w67 ^ s.w107;

        s.w116 = s.w31 & s.w107;

        s.w97 = ~s.w31 & s.w107;

        s.w97 = s.w107 ^ s.w97;

        s.w97 = s.w7 & s.w97;

        s.w97 = s.w39 | s.w97;

        s.w107 = s.w61 & s.w15;

        s.w139 = ~s.w61 & s.w15;

        s.w139 = s.w67 ^ s.w139;

        s.w139 = s.w31 & s.w139;

        s.w139 = s.w133 ^ s.w139;

        s.w139 = s.w7 & s.w139;

        s.w133 = s.w23 ^ s.w61;

        s.w107 = s.w133 ^ s.w107;

        s.w107 = ~s.w31 & s.w107;

        s.w107 = s.w140 ^ s.w107;

        s.w67 = ~s.w133 & s.w15;

        s.w67 = s.w31 & s.w67;

        s.w141 = s.w133 ^ s.w141;

        s.w116 = s.w141 ^ s.w116;

        s.w116 = s.w7 & s.w116;

        s.w116 = s.w68 ^ s.w116;

        s.w87 = s.w133 ^ s.w87;

        s.w136 = s.w87 ^ s.w136;

        s.w87 = ~s.w110 & s.w61;

        s.w133 = ~s.w61 & s.w23;

        s.w68 = ~s.w133 & s.w31;

        s.w68 = s.w140 ^ s.w68;

        s.w68 = s.w7 & s.w68;

        s.w152 = s.w133 ^ s.w152;

        s.w140 = ~s.w152 & s.w31;

        s.w140 = s.w120 ^ s.w140;

        s.w68 = s.w140 ^ s.w68;

        s.w68 = ~s.w39 & s.w68;

        s.w68 = s.w116 ^ s.w68;

        s.w50 = s.w68 ^ s.w50;

        s.w152 = ~s.w152 & s.w31;

        s.w152 = s.w92 ^ s.w152;

        s.w162 = s.w152 ^ s.w162;

        s.w152 = s.w133 | s.w61;

        s.w160 = s.w152 ^ s.w160;

        s.w122 = s.w160 ^ s.w122;

        s.w122 = s.w7 & s.w122;

        s.w122 = s.w114 ^ s.w122;

        s.w122 = s.w122 | s.w39;

        s.w122 = s.w136 ^ s.w122;

        s.w122 = s.w122 ^ s.w28;

        s.w85 = s.w152 ^ s.w85;

        s.w67 = s.w85 ^ s.w67;

        s.w139 = s.w67 ^ s.w139;

        s.w139 = ~s.w39 & s.w139;

        s.w139 = s.w162 ^ s.w139;

        s.w54 = s.w139 ^ s.w54;

        s.w139 = s.w15 & s.w133;

        s.w139 = s.w133 ^ s.w139;

        s.w139 = ~s.w139 & s.w7;

        s.w139 = s.w107 ^ s.w139;

        s.w97 = s.w139 ^ s.w97;

        s.w32 = s.w97 ^ s.w32;

        // w30 still holds the value set near the top of the method, since it is next written only
        // when w164 is folded into it.
        s.w108 = ~s.w30 & s.w108;

        s.w108 = s.w60 ^ s.w108;

        s.w108 = s.w38 & s.w108;

        s.w108 = s.w6 | s.w108;

        s.w108 = s.w71 ^ s.w108;

        s.w75 = s.w108 ^ s.w75;

        s.w55 = s.w75 ^ s.w55;

        s.w48 = ~s.w55 & s.w48;

        s.w91 = ~s.w91 & s.w55;

        s.w75 = s.w30 | s.w60;

        s.w75 = ~s.w75 & s.w38;

        s.w65 = s.w75 ^ s.w65;

        s.w65 = s.w14 & s.w65;

        s.w65 = s.w59 ^ s.w65;

        s.w51 = s.w65 ^ s.w51;

        s.w142 = s.w51 ^ s.w142;

        s.w65 = s.w5 | s.w51;

        s.w59 = s.w27 | s.w65;

        s.w59 = s.w121 | s.w59;

        s.w65 = s.w27 | s.w65;

        // w75 takes the bits of w51 that are not in w5, and later ~w51 & w5 takes the reverse
        // difference. With w5 = 1100 and w51 = 1010, these give 0010 and 0100, and w5 ^ w51 in
        // between gives 0110, the union of the two.
        s.w75 = ~s.w5 & s.w51;

        s.w108 = ~s.w27 & s.w75;

        s.w71 = ~s.w121 & s.w75;

        s.w97 = s.w75 ^ s.w27;

        s.w97 = s.w97 ^ s.w121;

        s.w139 = ~s.w75 & s.w51;

        s.w107 = s.w121 | s.w139;

        s.w107 = s.w51 ^ s.w107;

        s.w133 = s.w139 ^ s.w27;

        s.w133 = ~s.w121 & s.w133;

        s.w133 = s.w157 ^ s.w133;

        s.w65 = s.w139 ^ s.w65;

        s.w65 = ~s.w121 & s.w65;

        s.w65 = s.w51 ^ s.w65;

        s.w139 = ~s.w27 & s.w75;

        s.w157 = s.w27 | s.w75;

        s.w76 = s.w157 ^ s.w76;

        s.w157 = ~s.w27 & s.w51;

        s.w162 = s.w5 & s.w51;

        s.w67 = s.w5 ^ s.w51;

        s.w85 = ~s.w27 & s.w67;

        s.w85 = s.w162 ^ s.w85;

        s.w161 = s.w85 ^ s.w161;

        s.w85 = ~s.w27 & s.w67;

        s.w85 = s.w75 ^ s.w85;

        s.w157 = s.w67 ^ s.w157;

        s.w157 = s.w121 | s.w157;

        s.w75 = ~s.w51 & s.w5;

        s.w162 = s.w27 | s.w75;

        s.w162 = s.w67 ^ s.w162;

        s.w157 = s.w162 ^ s.w157;

        s.w162 = s.w27 | s.w75;

        s.w162 = s.w5 ^ s.w162;

        s.w152 = s.w121 | s.w162;

        s.w71 = s.w162 ^ s.w71;

        s.w162 = s.w75 | s.w51;

        s.w136 = ~s.w27 & s.w162;

        s.w130 = s.w136 ^ s.w130;

        s.w59 = s.w136 ^ s.w59;

        s.w136 = ~s.w27 & s.w162;

        s.w136 = s.w51 ^ s.w136;

        s.w152 = s.w136 ^ s.w152;

        s.w136 = ~s.w27 & s.w162;

        s.w136 = s.w67 ^ s.w136;

        s.w136 = s.w121 | s.w136;

        s.w139 = s.w162 ^ s.w139;

        s.w136 = s.w139 ^ s.w136;

        s.w139 = ~s.w27 & s.w75;

        s.w139 = s.w67 ^ s.w139;

        s.w139 = s.w121 | s.w139;

        s.w139 = s.w142 ^ s.w139;

        s.w108 = s.w75 ^ s.w108;

        s.w108 = s.w108 ^ s.w121;

        s.w1 = ~s.w1 & s.w17;

        s.w25 = ~s.w25 & s.w1;

        s.w25 = ~s.w25 & s.w33;

        s.w80 = s.w25 ^ s.w80;

        s.w80 = s.w80 | s.w63;

        s.w80 = s.w103 ^ s.w80;

        // w80 here mixes w25, the incoming w63 and w103 before it is folded into w12. w63 is not
        // rewritten until w33 is folded into it below.
        s.w12 = s.w80 ^ s.w12;

        s.w80 = ~s.w101 & s.w12;

        s.w80 = ~s.w36 & s.w80;

        s.w103 = s.w12 & s.w4;

        s.w103 = s.w20 ^ s.w103;

        s.w25 = s.w4 ^ s.w12;

        s.w33 = ~s.w112 & s.w12;

        s.w33 = s.w112 ^ s.w33;

        s.w33 = s.w33 | s.w36;

        s.w1 = s.w12 & s.w4;

        s.w1 = s.w70 ^ s.w1;

        s.w70 = ~s.w146 & s.w12;

        s.w70 = s.w112 ^ s.w70;

        s.w17 = s.w70 | s.w36;

        s.w17 = s.w25 ^ s.w17;

        s.w70 = s.w70 | s.w36;

        s.w70 = s.w1 ^ s.w70;

        s.w70 = s.w28 | s.w70;

        s.w1 = ~s.w20 & s.w12;

        s.w1 = s.w98 ^ s.w1;

        s.w33 = s.w1 ^ s.w33;

        s.w104 = s.w12 & s.w104;

        s.w104 = s.w36 | s.w104;

        s.w1 = ~s.w4 & s.w12;

        s.w1 = s.w146 ^ s.w1;

        s.w104 = s.w1 ^ s.w104;

        s.w70 = s.w104 ^ s.w70;

        s.w129 = ~s.w129 & s.w12;

        s.w129 = s.w101 ^ s.w129;

        s.w80 = s.w129 ^ s.w80;

        s.w129 = ~s.w146 & s.w12;

        s.w129 = ~s.w36 & s.w129;

        s.w129 = s.w103 ^ s.w129;

        s.w129 = ~s.w28 & s.w129;

        s.w129 = s.w17 ^ s.w129;

        s.w146 = s.w12 & s.w146;

        s.w146 = s.w112 ^ s.w146;

        s.w77 = s.w146 ^ s.w77;

        s.w77 = s.w28 | s.w77;

        s.w77 = s.w33 ^ s.w77;

        s.w33 = ~s.w77 & s.w58;

        s.w33 = s.w70 ^ s.w33;

        s.w63 = s.w33 ^ s.w63;

        s.w33 = ~s.w63 & s.w31;

        s.w112 = ~s.w33 & s.w39;

        s.w17 = s.w33 ^ s.w39;

        s.w17 = ~s.w55 & s.w17;

        s.w103 = s.w39 & s.w33;

        s.w103 = ~s.w55 & s.w103;

        s.w103 = s.w33 ^ s.w103;

        s.w101 = ~s.w33 & s.w31;

        s.w104 = ~s.w101 & s.w39;

        s.w104 = s.w101 ^ s.w104;

        s.w101 = ~s.w101 & s.w39;

        s.w101 = s.w55 | s.w101;

        s.w1 = ~s.w33 & s.w39;

        s.w98 = s.w63 ^ s.w31;

        s.w25 = s.w39 & s.w98;

        s.w25 = s.w33 ^ s.w25;

        s.w142 = s.w98 & s.w39;

        s.w67 = s.w98 ^ s.w39;

        s.w67 = ~s.w55 & s.w67;

        s.w112 = s.w98 ^ s.w112;

        s.w101 = s.w112 ^ s.w101;

        s.w98 = ~s.w98 & s.w39;

        s.w98 = s.w33 ^ s.w98;

        s.w48 = s.w98 ^ s.w48;

        s.w48 = ~s.w48 & s.w47;

        s.w98 = s.w63 & s.w31;

        s.w98 = s.w39 & s.w98;

        s.w98 = s.w31 ^ s.w98;

        s.w98 = s.w55 | s.w98;

        s.w33 = ~s.w63 & s.w39;

        s.w98 = s.w33 ^ s.w98;

        s.w124 = ~s.w124 & s.w63;

        s.w124 = s.w64 ^ s.w124;

        s.w12 = s.w124 ^ s.w12;

        s.w164 = ~s.w63 & s.w164;

        s.w164 = s.w86 ^ s.w164;

        s.w30 = s.w164 ^ s.w30;

        s.w164 = s.w63 | s.w31;

        s.w118 = s.w164 ^ s.w118;

        s.w124 = ~s.w118 & s.w55;

        s.w124 = s.w104 ^ s.w124;

        s.w124 = ~s.w124 & s.w47;

        s.w118 = s.w55 | s.w118;

        s.w64 = ~s.w164 & s.w55;

        s.w64 = s.w112 ^ s.w64;

        s.w64 = s.w47 & s.w64;

        s.w112 = s.w39 & s.w63;

        s.w111 = ~s.w111 & s.w63;

        s.w111 = s.w86 ^ s.w111;

        s.w26 = s.w111 ^ s.w26;

        s.w111 = s.w50 & s.w26;

        s.w86 = s.w34 ^ s.w26;

        // From w26 and w34 this run takes XOR, AND, both one-sided differences and OR. w114 = w26
        // | (w34 & ~w26) equals w26 | w34, the same value as w92. With w26 = 1100 and w34 = 1010:
        // XOR 0110, AND 1000, ~w26 & w34 = 0010, ~w34 & w26 = 0100, and OR 1110.
        s.w33 = s.w34 & s.w26;

        s.w162 = ~s.w26 & s.w34;

        s.w114 = s.w26 | s.w162;

        s.w160 = ~s.w34 & s.w26;

        s.w92 = s.w26 | s.w34;

        s.w68 = ~s.w63 & s.w39;

        s.w68 = s.w63 ^ s.w68;

        s.w116 = ~s.w55 & s.w68;

        s.w158 = s.w63 & s.w158;

        s.w158 = s.w18 ^ s.w158;

        s.w40 = s.w158 ^ s.w40;

        s.w123 = s.w63 ^ s.w123;

        s.w91 = s.w123 ^ s.w91;

        s.w67 = s.w123 ^ s.w67;

        s.w67 = s.w47 & s.w67;

        s.w67 = s.w91 ^ s.w67;

        s.w91 = s.w63 & ~s.w31;

        s.w142 = s.w91 ^ s.w142;

        s.w17 = s.w142 ^ s.w17;

        s.w48 = s.w17 ^ s.w48;

        s.w125 = s.w91 ^ s.w125;

        s.w125 = ~s.w55 & s.w125;

        s.w125 = s.w25 ^ s.w125;

        s.w125 = s.w47 & s.w125;

        s.w125 = s.w103 ^ s.w125;

        s.w125 = s.w89 | s.w125;

        s.w112 = s.w91 ^ s.w112;

        s.w112 = ~s.w112 & s.w47;

        s.w112 = s.w101 ^ s.w112;

        s.w125 = s.w112 ^ s.w125;

        s.w8 = s.w125 ^ s.w8;

        s.w125 = s.w39 & s.w91;

        s.w125 = s.w91 ^ s.w125;

        s.w125 = ~s.w55 & s.w125;

        s.w125 = s.w164 ^ s.w125;

        s.w124 = s.w125 ^ s.w124;

        s.w124 = ~s.w89 & s.w124;

        s.w124 = s.w48 ^ s.w124;

        // w58 is still the incoming word here. It is rewritten only near the end, from w88, so
        // every read of w58 in this stretch sees the same value.
        s.w124 = s.w124 ^ s.w58;

        s.w1 = s.w91 ^ s.w1;

        s.w116 = s.w1 ^ s.w116;

        s.w64 = s.w116 ^ s.w64;

        s.w91 = s.w31 | s.w91;

        s.w116 = s.w91 ^ s.w39;

        s.w116 = ~s.w55 & s.w116;

        s.w116 = s.w68 ^ s.w116;

        s.w116 = ~s.w116 & s.w47;

        s.w116 = s.w98 ^ s.w116;

        s.w116 = s.w89 | s.w116;

        s.w116 = s.w67 ^ s.w116;

        s.w60 = s.w116 ^ s.w60;

        s.w116 = s.w30 | s.w60;

        // (w30 | w60) ^ w60 reduces to w30 & ~w60: with w30 = 1010 and w60 = 1100, the OR is 1110
        // and the XOR gives 0010. The next steps take the opposite difference, ~w30 & w60, into
        // w67, w68 and w48, and the OR into w1.
        s.w116 = s.w60 ^ s.w116;

        s.w67 = ~s.w30 & s.w60;

        s.w98 = ~s.w122 & s.w60;

        s.w68 = ~s.w30 & s.w60;

        s.w1 = s.w30 | s.w60;

        s.w48 = ~s.w30 & s.w60;

        s.w91 = s.w39 & s.w91;

        s.w91 = s.w164 ^ s.w91;

        s.w118 = s.w91 ^ s.w118;

        s.w118 = s.w47 & s.w118;

        s.w91 = s.w55 | s.w91;

        s.w91 = s.w104 ^ s.w91;

        s.w118 = s.w91 ^ s.w118;

        s.w118 = ~s.w89 & s.w118;

        s.w118 = s.w64 ^ s.w118;

        s.w10 = s.w118 ^ s.w10;

        s.w77 = ~s.w58 & s.w77;

        s.w77 = s.w70 ^ s.w77;

        s.w53 = s.w77 ^ s.w53;

        s.w77 = s.w29 ^ s.w53;

        s.w77 = ~s.w37 & s.w77;

        s.w70 = s.w53 & s.w110;

        s.w70 = ~s.w37 & s.w70;

        s.w118 = s.w53 & s.w145;

        s.w118 = s.w78 ^ s.w118;

        s.w118 = ~s.w37 & s.w118;

        s.w64 = s.w78 & s.w53;

        s.w64 = s.w78 ^ s.w64;

        s.w91 = s.w53 & ~s.w29;

        s.w91 = s.w37 & s.w91;

        s.w104 = ~s.w45 & s.w53;

        s.w113 = s.w104 ^ s.w113;

        s.w113 = s.w61 & s.w113;

        s.w104 = ~s.w45 & s.w53;

        s.w104 = s.w94 ^ s.w104;

        s.w118 = s.w104 ^ s.w118;

        s.w113 = s.w118 ^ s.w113;

        s.w113 = s.w7 | s.w113;

        s.w118 = s.w95 ^ s.w53;

        s.w118 = s.w118 ^ s.w37;

        s.w104 = ~s.w29 & s.w53;

        s.w104 = s.w29 ^ s.w104;

        s.w164 = ~s.w37 & s.w104;

        s.w164 = s.w78 ^ s.w164;

        s.w104 = s.w37 | s.w104;

        s.w104 = s.w53 ^ s.w104;

        s.w104 = s.w61 & s.w104;

        s.w104 = s.w164 ^ s.w104;

        s.w113 = s.w104 ^ s.w113;

        s.w2 = s.w113 ^ s.w2;

        // w113, w104 and w125 all start as ~w149 & w2 from the w2 that was just folded.
        s.w113 = ~s.w149 & s.w2;

        s.w104 = ~s.w149 & s.w2;

        s.w164 = s.w162 & s.w2;

        s.w164 = s.w10 | s.w164;

        s.w125 = ~s.w149 & s.w2;

        s.w125 = s.w2 ^ s.w125;

        s.w112 = ~s.w2 & s.w86;

        s.w101 = ~s.w160 & s.w2;

        s.w101 = ~s.w10 & s.w101;

        s.w103 = ~s.w29 & s.w53;

        s.w103 = s.w110 ^ s.w103;

        s.w73 = s.w103 ^ s.w73;

        s.w73 = s.w61 & s.w73;

        s.w103 = s.w110 & s.w53;

        s.w103 = s.w78 ^ s.w103;

        s.w25 = s.w45 & s.w53;

        s.w91 = s.w25 ^ s.w91;

        s.w91 = s.w61 & s.w91;

        s.w91 = s.w70 ^ s.w91;

        s.w91 = s.w7 | s.w91;

        s.w25 = s.w37 | s.w25;

        s.w25 = s.w64 ^ s.w25;

        s.w73 = s.w25 ^ s.w73;

        s.w95 = s.w95 & s.w53;

        s.w95 = s.w29 ^ s.w95;

        s.w69 = s.w95 ^ s.w69;

        s.w69 = ~s.w69 & s.w61;

        s.w145 = s.w145 ^ s.w53;

        s.w95 = ~s.w110 & s.w53;

        s.w95 = s.w143 ^ s.w95;

        s.w95 = ~s.w95 & s.w37;

        s.w95 = s.w103 ^ s.w95;

        s.w87 = s.w95 ^ s.w87;

        s.w91 = s.w87 ^ s.w91;

        s.w4 = s.w91 ^ s.w4;

        s.w91 = s.w12 & s.w4;

        s.w87 = s.w26 & s.w4;

        s.w95 = s.w87 & s.w50;

        s.w111 = s.w111 ^ s.w87;

        s.w143 = ~s.w26 & s.w4;

        // ~w143 & w4 with w143 = ~w26 & w4 reduces to w26 & w4: w26 = 1100 and w4 = 1010 give w143
        // = 0010, then 1000.
        s.w25 = ~s.w143 & s.w4;

        s.w64 = ~s.w25 & s.w50;

        s.w70 = ~s.w143 & s.w50;

        s.w17 = s.w50 & s.w143;

        s.w142 = s.w50 & s.w143;

        s.w123 = s.w50 & s.w143;

        s.w123 = s.w26 ^ s.w123;

        s.w95 = s.w143 ^ s.w95;

        s.w158 = s.w50 & s.w143;

        s.w143 = ~s.w143 & s.w50;

        s.w143 = s.w26 ^ s.w143;

        s.w18 = ~s.w4 & s.w50;

        s.w18 = s.w4 ^ s.w18;

        s.w140 = s.w26 ^ s.w4;

        s.w70 = s.w140 ^ s.w70;

        s.w120 = ~s.w140 & s.w50;

        s.w120 = s.w87 ^ s.w120;

        s.w87 = s.w140 & s.w50;

        s.w87 = s.w25 ^ s.w87;

        s.w25 = s.w26 | s.w4;

        s.w158 = s.w25 ^ s.w158;

        s.w64 = s.w25 ^ s.w64;

        s.w141 = ~s.w4 & s.w50;

        s.w141 = s.w140 ^ s.w141;

        s.w79 = ~s.w4 & s.w50;

        s.w79 = s.w25 ^ s.w79;

        s.w25 = ~s.w4 & s.w26;

        s.w147 = s.w25 & s.w50;

        s.w142 = s.w25 ^ s.w142;

        s.w137 = s.w25 | s.w4;

        s.w128 = s.w137 & s.w50;

        s.w128 = s.w140 ^ s.w128;

        s.w131 = s.w137 & s.w50;

        s.w131 = s.w26 ^ s.w131;

        s.w154 = ~s.w94 & s.w53;

        s.w154 = s.w78 ^ s.w154;

        s.w154 = s.w37 | s.w154;

        s.w154 = s.w103 ^ s.w154;

        s.w69 = s.w154 ^ s.w69;

        s.w69 = ~s.w7 & s.w69;

        s.w69 = s.w73 ^ s.w69;

        s.w16 = s.w69 ^ s.w16;

        s.w69 = ~s.w32 & s.w16;

        // (~w32 & w16) ^ w32 reduces to w32 | w16: w32 = 1100 and w16 = 1010 give 0010 ^ 1100 =
        // 1110.
        s.w69 = s.w32 ^ s.w69;

        s.w73 = ~s.w32 & s.w16;

        s.w154 = s.w32 ^ s.w16;

        s.w103 = s.w16 & s.w32;

        s.w94 = ~s.w94 & s.w53;

        s.w94 = s.w110 ^ s.w94;

        s.w77 = s.w94 ^ s.w77;

        s.w94 = ~s.w77 & s.w61;

        s.w94 = s.w118 ^ s.w94;

        s.w77 = s.w77 & s.w61;

        s.w118 = s.w45 ^ s.w53;

        s.w118 = ~s.w37 & s.w118;

        s.w118 = s.w145 ^ s.w118;

        s.w77 = s.w118 ^ s.w77;

        s.w77 = ~s.w7 & s.w77;

        s.w77 = s.w94 ^ s.w77;

        s.w22 = s.w77 ^ s.w22;

        s.w77 = s.w60 | s.w22;

        s.w48 = s.w77 ^ s.w48;

        s.w94 = ~s.w60 & s.w77;

        s.w94 = s.w30 | s.w94;

        s.w118 = s.w60 & s.w22;

        s.w145 = s.w30 | s.w118;

        s.w145 = s.w77 ^ s.w145;

        s.w110 = s.w30 | s.w118;

        s.w78 = ~s.w118 & s.w60;

        s.w132 = s.w78 ^ s.w30;

        s.w68 = s.w22 ^ s.w68;

        s.w82 = s.w22 ^ s.w60;

        s.w81 = s.w30 | s.w82;

        s.w81 = s.w118 ^ s.w81;

        s.w102 = ~s.w30 & s.w82;

        s.w102 = s.w77 ^ s.w102;

        s.w77 = ~s.w60 & s.w22;

        s.w110 = s.w77 ^ s.w110;

        s.w56 = ~s.w30 & s.w77;

        s.w56 = s.w60 ^ s.w56;

        s.w119 = ~s.w30 & s.w77;

        s.w77 = ~s.w30 & s.w77;

        s.w77 = s.w82 ^ s.w77;

        s.w88 = s.w146 ^ s.w88;

        s.w88 = s.w28 | s.w88;

        s.w88 = s.w80 ^ s.w88;

        s.w80 = ~s.w88 & s.w58;

        s.w80 = s.w129 ^ s.w80;

        s.w49 = s.w80 ^ s.w49;

        s.w138 = s.w49 | s.w138;

        s.w138 = s.w99 ^ s.w138;

        s.w138 = s.w134 | s.w138;

        s.w72 = s.w49 | s.w72;

        s.w72 = s.w127 ^ s.w72;

        s.w150 = s.w49 | s.w150;

        s.w150 = s.w66 ^ s.w150;

        s.w150 = ~s.w134 & s.w150;

        s.w144 = ~s.w49 & s.w144;

        s.w144 = s.w100 ^ s.w144;

        s.w74 = s.w49 | s.w74;

        s.w74 = s.w106 ^ s.w74;

        s.w74 = s.w134 | s.w74;

        s.w74 = s.w144 ^ s.w74;

        s.w14 = s.w74 ^ s.w14;

        s.w74 = s.w14 | s.w30;

        s.w144 = ~s.w14 & s.w1;

        s.w155 = s.w49 | s.w155;

        s.w155 = s.w163 ^ s.w155;

        s.w138 = s.w155 ^ s.w138;

        s.w0 = s.w138 ^ s.w0;

        s.w138 = ~s.w0 & s.w32;

        s.w138 = ~s.w138 & s.w8;

        // w155, w163, w66, w127 and w99 all take ~w0 & w54 from the w0 just folded, while w106 and
        // w100 take w0 & w54. With w0 = 1100 and w54 = 1010, these are 0010 and 1000.
        s.w155 = ~s.w0 & s.w54;

        s.w163 = ~s.w0 & s.w54;

        s.w106 = s.w0 & s.w54;

        s.w100 = s.w0 & s.w54;

        s.w100 = ~s.w100 & s.w30;

        s.w66 = ~s.w0 & s.w54;

        s.w73 = s.w0 & s.w73;

        s.w154 = ~s.w0 & s.w154;

        s.w127 = ~s.w0 & s.w54;

        s.w127 = s.w127 & s.w30;

        s.w99 = ~s.w0 & s.w54;

        s.w13 = ~s.w49 & s.w13;

        s.w13 = s.w153 ^ s.w13;

        s.w13 = s.w134 | s.w13;

        s.w13 = s.w72 ^ s.w13;

        s.w36 = s.w13 ^ s.w36;

        s.w151 = ~s.w49 & s.w151;

        s.w151 = s.w126 ^ s.w151;

        s.w150 = s.w151 ^ s.w150;

        s.w105 = s.w150 ^ s.w105;

        // From the w105 just folded, this block combines w105 with w160, w34, w114, w92, w86 and
        // w26, masks the results by w2 and w10, and feeds w112, w13, w162, w151, w33 and w150 for
        // the w135 folds below.
        s.w150 = s.w105 & s.w160;

        s.w150 = ~s.w2 & s.w150;

        s.w151 = s.w160 ^ s.w105;

        s.w151 = s.w2 | s.w151;

        s.w126 = s.w105 & s.w34;

        s.w126 = s.w33 ^ s.w126;

        s.w33 = ~s.w2 & s.w126;

        s.w13 = s.w105 & s.w114;

        s.w13 = s.w2 | s.w13;

        s.w72 = ~s.w92 & s.w105;

        s.w72 = s.w86 ^ s.w72;

        s.w112 = s.w72 ^ s.w112;

        s.w112 = ~s.w10 & s.w112;

        s.w112 = s.w150 ^ s.w112;

        s.w150 = ~s.w34 & s.w105;

        s.w150 = s.w86 ^ s.w150;

        s.w13 = s.w150 ^ s.w13;

        s.w150 = s.w105 & s.w34;

        s.w150 = s.w34 ^ s.w150;

        s.w150 = s.w2 | s.w150;

        s.w162 = s.w105 & s.w162;

        s.w151 = s.w162 ^ s.w151;

        s.w151 = s.w151 | s.w10;

        s.w162 = s.w105 & s.w34;

        s.w162 = s.w160 ^ s.w162;

        s.w162 = ~s.w2 & s.w162;

        s.w162 = s.w126 ^ s.w162;

        s.w162 = ~s.w10 & s.w162;

        s.w162 = s.w13 ^ s.w162;

        s.w13 = s.w2 | s.w105;

        s.w13 = s.w10 & s.w13;

        s.w126 = ~s.w86 & s.w105;

        s.w126 = s.w34 ^ s.w126;

        s.w153 = s.w2 | s.w126;

        s.w80 = ~s.w34 & s.w105;

        s.w80 = s.w2 | s.w80;

        s.w80 = s.w126 ^ s.w80;

        s.w92 = ~s.w92 & s.w105;

        s.w92 = s.w160 ^ s.w92;

        s.w126 = s.w160 & s.w105;

        s.w126 = s.w26 ^ s.w126;

        s.w126 = s.w2 | s.w126;

        s.w126 = s.w72 ^ s.w126;

        s.w101 = s.w126 ^ s.w101;

        s.w126 = ~s.w26 & s.w105;

        s.w126 = s.w86 ^ s.w126;

        s.w150 = s.w126 ^ s.w150;

        s.w13 = s.w150 ^ s.w13;

        s.w150 = s.w10 | s.w150;

        s.w150 = s.w80 ^ s.w150;

        s.w33 = s.w126 ^ s.w33;

        s.w33 = s.w33 | s.w10;

        s.w33 = s.w92 ^ s.w33;

        s.w92 = ~s.w160 & s.w105;

        s.w92 = s.w34 ^ s.w92;

        s.w92 = ~s.w2 & s.w92;

        s.w151 = s.w92 ^ s.w151;

        s.w114 = s.w105 & s.w114;

        s.w114 = s.w160 ^ s.w114;

        s.w153 = s.w114 ^ s.w153;

        s.w164 = s.w153 ^ s.w164;

        // w58 is rewritten only now, after every read of its incoming value above.
        s.w58 = ~s.w58 & s.w88;

        s.w58 = s.w129 ^ s.w58;

        s.w35 = s.w58 ^ s.w35;

        s.w161 = s.w35 | s.w161;

        s.w161 = s.w133 ^ s.w161;

        s.w161 = s.w161 & s.w43;

        s.w65 = ~s.w35 & s.w65;

        s.w65 = s.w108 ^ s.w65;

        s.w75 = s.w35 | s.w75;

        s.w75 = s.w97 ^ s.w75;

        s.w97 = ~s.w35 & s.w19;

        s.w108 = ~s.w97 & s.w19;

        s.w133 = s.w3 | s.w108;

        s.w58 = s.w27 | s.w108;

        s.w108 = s.w27 | s.w108;

        s.w108 = s.w57 & s.w108;

        s.w129 = ~s.w27 & s.w97;

        s.w129 = s.w97 ^ s.w129;

        s.w129 = s.w57 & s.w129;

        s.w157 = ~s.w35 & s.w157;

        s.w157 = s.w152 ^ s.w157;

        s.w161 = s.w157 ^ s.w161;

        s.w6 = s.w161 ^ s.w6;

        s.w161 = s.w6 | s.w122;

        // (w6 | w122) ^ w122 reduces to w6 & ~w122: w6 = 1100 and w122 = 1010 give 1110 ^ 1010 =
        // 0100. w157 and w161 then both take this value & w60.
        s.w161 = s.w122 ^ s.w161;

        s.w157 = s.w161 & s.w60;

        s.w161 = s.w161 & s.w60;

        s.w152 = ~s.w6 & s.w60;

        s.w152 = ~s.w152 & s.w52;

        s.w88 = s.w6 | s.w122;

        s.w153 = ~s.w60 & s.w88;

        s.w88 = s.w60 | s.w88;

        s.w114 = s.w35 ^ s.w27;

        s.w114 = s.w57 & s.w114;

        s.w160 = ~s.w27 & s.w35;

        s.w160 = s.w19 ^ s.w160;

        s.w160 = s.w57 & ~s.w160;

        s.w160 = s.w19 ^ s.w160;

        s.w160 = s.w3 | s.w160;

        s.w160 = s.w129 ^ s.w160;

        s.w160 = ~s.w11 & s.w160;

        s.w130 = s.w35 | s.w130;

        s.w130 = s.w59 ^ s.w130;

        s.w130 = ~s.w130 & s.w43;

        s.w130 = s.w65 ^ s.w130;

        s.w135 = s.w130 ^ s.w135;

        s.w151 = ~s.w135 & s.w151;

        s.w151 = s.w13 ^ s.w151;

        s.w39 = s.w151 ^ s.w39;

        s.w101 = ~s.w135 & s.w101;

        s.w101 = s.w164 ^ s.w101;

        s.w45 = s.w101 ^ s.w45;

        s.w101 = ~s.w135 & s.w2;

        s.w112 = s.w135 | s.w112;

        s.w112 = s.w162 ^ s.w112;

        s.w134 = s.w112 ^ s.w134;

        s.w33 = s.w135 | s.w33;

        s.w33 = s.w150 ^ s.w33;

        // w33 gets w43 mixed in as its last term, after the w135 and w150 terms. The other words
        // in this run instead fold into a separate target such as w39, w45 or w134.
        s.w33 = s.w43 ^ s.w33;

        s.w125 = ~s.w135 & s.w125;

        s.w76 = s.w35 | s.w76;

        s.w76 = s.w107 ^ s.w76;

        s.w76 = s.w76 & s.w43;

        s.w107 = s.w35 ^ s.w19;

        s.w159 = s.w107 ^ s.w159;

        s.w150 = s.w159 ^ s.w57;

        s.w159 = s.w57 | s.w159;

        s.w112 = ~s.w19 & s.w35;

        s.w162 = s.w112 ^ s.w27;

        s.w162 = s.w162 ^ s.w57;

        s.w93 = s.w112 ^ s.w93;

        s.w108 = s.w93 ^ s.w108;

        s.w108 = ~s.w3 & s.w108;

        // w164 and w151 both take w112 & ~w27, the bits of w35 outside w19 and w27. w151 is then
        // mixed with w97.
        s.w164 = s.w112 & ~s.w27;

        s.w151 = s.w112 & ~s.w27;

        s.w151 = s.w97 ^ s.w151;

        s.w58 = s.w112 ^ s.w58;

        s.w13 = ~s.w58 & s.w57;

        s.w13 = s.w151 ^ s.w13;

        s.w108 = s.w13 ^ s.w108;

        s.w58 = s.w57 & s.w58;

        s.w13 = ~s.w27 & s.w35;

        s.w13 = s.w97 ^ s.w13;

        s.w114 = s.w13 ^ s.w114;

        s.w114 = ~s.w3 & s.w114;

        s.w13 = ~s.w27 & s.w35;

        s.w13 = ~s.w13 & s.w57;

        s.w151 = s.w35 | s.w27;

        s.w151 = s.w97 ^ s.w151;

        // Last step: w130 becomes w151 | w57, where w151 was just rebuilt from w35 | w27 and w97.
        // The earlier w130 had already been folded into w135, so this rewrite does not change that
        // fold.
        s.w130 = s.w151 | s.w57;
    }
}
