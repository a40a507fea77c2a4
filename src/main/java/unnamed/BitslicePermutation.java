/*
 * Runs a fixed Boolean circuit over the integer lanes of a shared CipherState, in place. Each
 * statement combines lanes with AND, OR, XOR or AND-NOT, so every bit position of the lanes is
 * computed on its own, as if many copies of one single-bit circuit ran side by side. The object
 * keeps only the state reference it was built with; transform reads and overwrites that object's
 * lanes and does not touch its byte-array arguments. Many lanes are scratch space that is
 * rewritten several times, while chain results are XORed back into lanes such as lane7, lane0 and
 * lane37. Statement order is therefore part of the function, and each call applies the circuit
 * again to the already-changed state.
 */
package unnamed;

/**
 * Final, and only this class's own constructors create it, so an instance is just one CipherState
 * bound to the circuit in transform; two instances built on the same state object act on the same
 * lanes, and a call through either one changes what the other sees.
 */
final class BitslicePermutation implements BlockTransform {

	/**
	 * The lanes the circuit reads and overwrites; transform works on this object directly and
	 * keeps no copy of the values the lanes held on entry.
	 */
	private final CipherState state;

	/**
	 * Stores the reference without a check; a null state is accepted here and fails only with a
	 * NullPointerException at the first lane access inside transform.
	 */
	private BitslicePermutation(CipherState state) {
		this.state = state;
	}

	// Boolean circuit over the shared state lanes; the arguments are not read.
	@Override
	public final void transform(byte[] input, byte[] output) {
		// Bitwise AND-NOT: a bit is set only where lane29 has 1 and lane45 has 0, so lane29 =
		// 0b1100 and lane45 = 0b1010 give 0b0100. lane118 is scratch here; the next statement
		// consumes it and the one after overwrites it, so the two must stay in this order.
		state.lane118 = state.lane29 & ~state.lane45;
		// XOR folds the scratch value into lane149: bits of lane149 flip exactly where lane29 is 1
		// and lane45 is 0, and all other bits keep their entry value.
		state.lane149 = state.lane118 ^ state.lane149;
		// lane118 now becomes lane103 ^ (lane53 | lane45) and is left alone until lane37 has been
		// updated, where it is read as lane37 & ~lane118; a write to lane118 placed between those
		// points would change that result.
		state.lane118 = state.lane53 | state.lane45;
		state.lane118 = state.lane103 ^ state.lane118;
		// lane88 keeps lane45 ^ lane29 for a long stretch: it feeds the next two statements, and
		// much later it is ORed with the updated lane37, so that later read depends on no
		// statement in between touching lane88.
		state.lane88 = state.lane45 ^ state.lane29;
		state.lane141 = state.lane88 ^ state.lane53;
		state.lane77 = state.lane88 & ~state.lane53;
		state.lane139 = state.lane45 & state.lane29;
		// With the following statement this leaves lane140 = lane139 ^ (lane139 & ~lane53), which
		// equals lane139 & lane53; for lane139 = 0b110 and lane53 = 0b011 the AND-NOT gives 0b100
		// and the XOR leaves 0b010, the same as 0b110 & 0b011.
		state.lane140 = state.lane139 & ~state.lane53;
		state.lane140 = state.lane139 ^ state.lane140;
		// lane159 and lane112 both start as lane53 | lane139; lane159 is then XORed with lane103,
		// while lane112 stays the plain OR until it is combined with lane37 after lane37 is
		// updated.
		state.lane159 = state.lane53 | state.lane139;
		state.lane159 = state.lane103 ^ state.lane159;
		state.lane112 = state.lane53 | state.lane139;
		// Because lane139 is lane45 & lane29, lane29 & ~lane139 equals lane29 & ~lane45, the value
		// the first statement produced; lane104 holds it until it is combined with the lane98
		// chain much later.
		state.lane104 = state.lane29 & ~state.lane139;
		state.lane67 = state.lane53 | state.lane104;
		state.lane67 = state.lane103 ^ state.lane67;
		// The same mask lane139 & ~lane53 is built twice, once into lane164 and once into lane129,
		// because each copy is then XORed with a different input, lane45 here and lane29 two
		// statements below.
		state.lane164 = state.lane139 & ~state.lane53;
		state.lane164 = state.lane45 ^ state.lane164;
		state.lane129 = state.lane139 & ~state.lane53;
		state.lane129 = state.lane29 ^ state.lane129;
		// lane82 and lane72 are updated from their own entry values. lane34 is read here and in
		// several statements below, and it is not reassigned until it is XORed with lane96 further
		// down, so every read before that sees lane34 as it was on entry.
		state.lane82 = state.lane82 & ~state.lane34;
		state.lane82 = state.lane99 ^ state.lane82;
		state.lane72 = state.lane34 | state.lane72;
		state.lane72 = state.lane100 ^ state.lane72;
		state.lane72 = state.lane50 & ~state.lane72;
		state.lane72 = state.lane82 ^ state.lane72;
		// lane7 keeps its previous bits XORed with the chain result in lane72; from here on the
		// updated lane7 is used as a mask in many AND and AND-NOT steps, and it is XORed once more
		// with lane150 near the end of the method.
		state.lane7 = state.lane72 ^ state.lane7;
		state.lane72 = state.lane26 & state.lane34;
		state.lane72 = state.lane2 ^ state.lane72;
		// Four XORs in a row pass one value down a chain: afterwards lane25 equals its old value ^
		// old lane85 ^ old lane73 ^ old lane133 ^ lane72, while lane133, lane73 and lane85 hold
		// partial sums that are overwritten within a few statements.
		state.lane133 = state.lane72 ^ state.lane133;
		state.lane73 = state.lane133 ^ state.lane73;
		state.lane85 = state.lane73 ^ state.lane85;
		state.lane25 = state.lane85 ^ state.lane25;
		// These reads see lane25 after the chain above has changed it; placing them above that
		// chain would use the old lane25.
		state.lane85 = state.lane17 & ~state.lane25;
		state.lane73 = state.lane25 | state.lane17;
		// lane73 and lane133 both get lane25 | lane17; lane133 is then XORed with lane17, which
		// leaves lane25 & ~lane17. For example, lane25 = 0b1010 and lane17 = 0b0110 give the OR
		// 0b1110 and then 0b1000.
		state.lane133 = state.lane25 | state.lane17;
		state.lane133 = state.lane17 ^ state.lane133;
		// lane133 ends as lane33 & ~(lane25 & ~lane17) & ~lane9 and is not written again until it
		// is combined with lane73 after lane1 has been updated, so that later step reads this
		// exact value.
		state.lane133 = state.lane33 & ~state.lane133;
		state.lane133 = state.lane133 & ~state.lane9;
		state.lane106 = state.lane25 | state.lane106;
		state.lane117 = state.lane117 & ~state.lane34;
		state.lane117 = state.lane155 ^ state.lane117;
		// lane132 and then lane57 are updated by XOR; lane57 is read as an operand through most of
		// the rest of the method and is XORed again with lane72 near the end, so reads after that
		// point see its second value.
		state.lane132 = state.lane117 ^ state.lane132;
		state.lane57 = state.lane132 ^ state.lane57;
		state.lane132 = state.lane57 & state.lane41;
		state.lane147 = state.lane132 ^ state.lane147;
		state.lane147 = state.lane147 | state.lane3;
		state.lane147 = state.lane57 ^ state.lane147;
		// lane132 ^ (lane33 & lane132) equals lane132 & ~lane33: with lane132 = 0b1100 and lane33
		// = 0b1010 the AND gives 0b1000 and the XOR gives 0b0100.
		state.lane117 = state.lane33 & state.lane132;
		state.lane117 = state.lane132 ^ state.lane117;
		state.lane102 = state.lane117 ^ state.lane102;
		state.lane102 = state.lane25 | state.lane102;
		// Since lane132 was just set to lane57 & lane41, lane41 & ~lane132 reduces to lane41 &
		// ~lane57, the same value lane100 is first given a few statements below; the next two
		// statements put lane33 & ~lane117 into both lane155 and lane72 so that each copy can be
		// changed separately.
		state.lane117 = state.lane41 & ~state.lane132;
		state.lane155 = state.lane33 & ~state.lane117;
		state.lane72 = state.lane33 & ~state.lane117;
		state.lane72 = state.lane3 & ~state.lane72;
		state.lane82 = state.lane117 ^ state.lane33;
		state.lane100 = state.lane41 & ~state.lane57;
		state.lane100 = state.lane33 & state.lane100;
		state.lane99 = state.lane3 & ~state.lane100;
		// After this XOR, lane74 is built as lane119 ^ (lane25 | lane119 | lane3), which reduces
		// to (lane25 | lane3) & ~lane119, and is then ORed with lane49. lane119 is overwritten
		// right after, so this updated lane119 is read only while lane74 is built.
		state.lane119 = state.lane57 ^ state.lane119;
		state.lane74 = state.lane119 | state.lane3;
		state.lane74 = state.lane25 | state.lane74;
		state.lane74 = state.lane119 ^ state.lane74;
		state.lane74 = state.lane49 | state.lane74;
		state.lane119 = state.lane33 & state.lane57;
		state.lane56 = state.lane119 & ~state.lane3;
		state.lane124 = state.lane57 & ~state.lane41;
		state.lane154 = state.lane124 ^ state.lane154;
		state.lane124 = state.lane3 & state.lane154;
		state.lane124 = state.lane25 | state.lane124;
		// lane138 = lane57 | lane41 is kept for three separate uses below: it is XORed into lane66
		// and into lane99, and later joined with lane33 & ~lane66 when lane124 is rebuilt.
		state.lane138 = state.lane57 | state.lane41;
		state.lane66 = state.lane138 ^ state.lane66;
		state.lane72 = state.lane66 ^ state.lane72;
		state.lane102 = state.lane72 ^ state.lane102;
		state.lane99 = state.lane138 ^ state.lane99;
		state.lane99 = state.lane99 & ~state.lane25;
		state.lane72 = state.lane3 & ~state.lane57;
		state.lane66 = state.lane57 ^ state.lane41;
		// lane81 is built from lane33 & (lane57 ^ lane41) by alternating AND-NOT, XOR and OR steps
		// with lane117, lane3, lane119, lane25, lane56, lane49 and lane102, and its result is
		// folded into lane105.
		state.lane81 = state.lane33 & state.lane66;
		state.lane81 = state.lane117 ^ state.lane81;
		state.lane81 = state.lane3 & ~state.lane81;
		state.lane81 = state.lane119 ^ state.lane81;
		state.lane81 = state.lane81 & ~state.lane25;
		state.lane81 = state.lane56 ^ state.lane81;
		state.lane81 = state.lane49 | state.lane81;
		state.lane81 = state.lane102 ^ state.lane81;
		state.lane105 = state.lane81 ^ state.lane105;
		state.lane143 = state.lane66 ^ state.lane143;
		state.lane143 = state.lane143 ^ state.lane3;
		// lane155 is reused as scratch three times in a row: each pass ends by XORing it into
		// another lane (lane106, then lane99, then lane124), and the next pass overwrites it, so
		// each target lane must be updated before lane155 is rebuilt.
		state.lane155 = state.lane66 ^ state.lane155;
		state.lane155 = state.lane155 & ~state.lane3;
		state.lane155 = state.lane82 ^ state.lane155;
		state.lane106 = state.lane155 ^ state.lane106;
		state.lane155 = state.lane3 & state.lane66;
		state.lane155 = state.lane82 ^ state.lane155;
		state.lane99 = state.lane155 ^ state.lane99;
		state.lane155 = state.lane33 & state.lane66;
		state.lane155 = state.lane132 ^ state.lane155;
		state.lane155 = state.lane155 | state.lane3;
		state.lane155 = state.lane154 ^ state.lane155;
		state.lane124 = state.lane155 ^ state.lane124;
		state.lane124 = state.lane124 & ~state.lane49;
		state.lane124 = state.lane106 ^ state.lane124;
		// lane0 receives the XOR of the lane124 chain; afterwards lane0 is read as a mask in many
		// places, for example in OR and AND-NOT steps with lane62, lane32 and lane54.
		state.lane0 = state.lane124 ^ state.lane0;
		state.lane124 = state.lane33 & ~state.lane66;
		state.lane124 = state.lane138 ^ state.lane124;
		state.lane124 = state.lane124 | state.lane3;
		state.lane124 = state.lane100 ^ state.lane124;
		state.lane124 = state.lane124 & ~state.lane25;
		state.lane124 = state.lane143 ^ state.lane124;
		state.lane74 = state.lane124 ^ state.lane74;
		// In this method lane14 changes only here, by XOR with lane74, which has just collected
		// the lane124 chain.
		state.lane14 = state.lane74 ^ state.lane14;
		state.lane144 = state.lane66 ^ state.lane144;
		state.lane72 = state.lane144 ^ state.lane72;
		state.lane72 = state.lane25 | state.lane72;
		state.lane72 = state.lane147 ^ state.lane72;
		state.lane72 = state.lane72 | state.lane49;
		state.lane72 = state.lane99 ^ state.lane72;
		// lane36 takes the XOR of the lane72 chain; immediately after, lane72 is reassigned to
		// lane6 | lane36 and then left untouched until it is XORed with lane59 in the block driven
		// by lane44, lane6 and lane28.
		state.lane36 = state.lane72 ^ state.lane36;
		state.lane72 = state.lane6 | state.lane36;
		state.lane59 = state.lane130 | state.lane59;
		state.lane59 = state.lane18 ^ state.lane59;
		// lane48 becomes a shared mask: lane70, lane150, lane131, lane93, lane149, lane107,
		// lane111 and lane115 are each combined with it, and lane48 is rebuilt from lane78 only
		// after all of those have read it.
		state.lane48 = state.lane59 ^ state.lane48;
		state.lane70 = state.lane70 & state.lane48;
		state.lane70 = state.lane123 ^ state.lane70;
		state.lane150 = state.lane48 & ~state.lane150;
		state.lane150 = state.lane122 ^ state.lane150;
		// lane86 is read with its entry value in several steps here and is replaced only when it
		// is ORed with the rebuilt lane48.
		state.lane150 = state.lane150 & ~state.lane86;
		state.lane131 = state.lane48 & ~state.lane131;
		state.lane131 = state.lane153 ^ state.lane131;
		state.lane93 = state.lane48 & ~state.lane93;
		state.lane93 = state.lane114 ^ state.lane93;
		state.lane93 = state.lane86 | state.lane93;
		state.lane93 = state.lane70 ^ state.lane93;
		// lane37 takes the XOR of the lane93 chain and from here on drives a large part of the
		// circuit as an operand; it is XORed again with lane95 further down, and statements after
		// that point read the second value.
		state.lane37 = state.lane93 ^ state.lane37;
		state.lane93 = state.lane37 | state.lane103;
		state.lane93 = state.lane157 ^ state.lane93;
		// lane93 now holds lane7 & ~(lane157 ^ (lane37 | lane103)) and waits while lane157,
		// lane70, lane112, lane159 and lane118 are built; it is next used when lane158 is XORed
		// into it.
		state.lane93 = state.lane7 & ~state.lane93;
		state.lane141 = state.lane141 ^ state.lane37;
		state.lane157 = state.lane37 & ~state.lane146;
		state.lane157 = state.lane140 ^ state.lane157;
		state.lane70 = state.lane157 & state.lane7;
		state.lane70 = state.lane157 ^ state.lane70;
		state.lane70 = state.lane61 & ~state.lane70;
		state.lane112 = state.lane37 | state.lane112;
		state.lane112 = state.lane77 ^ state.lane112;
		state.lane112 = state.lane7 & state.lane112;
		state.lane159 = state.lane159 & ~state.lane37;
		state.lane159 = state.lane89 ^ state.lane159;
		state.lane159 = state.lane7 & ~state.lane159;
		// Reads the lane118 value set near the top, lane103 ^ (lane53 | lane45), now masked by the
		// updated lane37; the result is XORed with lane146 and then into lane159.
		state.lane118 = state.lane37 & ~state.lane118;
		state.lane118 = state.lane146 ^ state.lane118;
		state.lane159 = state.lane118 ^ state.lane159;
		state.lane158 = state.lane158 & ~state.lane37;
		state.lane158 = state.lane53 ^ state.lane158;
		state.lane93 = state.lane158 ^ state.lane93;
		state.lane93 = state.lane61 & state.lane93;
		state.lane140 = state.lane140 & ~state.lane37;
		state.lane140 = state.lane139 ^ state.lane140;
		state.lane140 = state.lane7 & ~state.lane140;
		state.lane140 = state.lane141 ^ state.lane140;
		state.lane93 = state.lane140 ^ state.lane93;
		// lane2 is updated by XOR with lane93, and the next statements derive several masks from
		// it and lane135: lane93, lane140 and lane158 all get lane135 | lane2, and lane118 gets
		// (lane2 | lane135) ^ lane135, which is lane2 & ~lane135.
		state.lane2 = state.lane93 ^ state.lane2;
		// The three identical copies diverge later: lane158 is masked by lane149, lane93 is XORed
		// with lane2 | lane24, and lane140 is XORed with lane24, each at a different point.
		state.lane93 = state.lane135 | state.lane2;
		state.lane140 = state.lane135 | state.lane2;
		state.lane141 = state.lane135 & ~state.lane2;
		state.lane158 = state.lane135 | state.lane2;
		state.lane118 = state.lane2 | state.lane135;
		state.lane118 = state.lane135 ^ state.lane118;
		// lane103 here still holds its entry value, because nothing above writes it; ORing in
		// lane37 and XORing lane149 turns it into scratch that the lane139 chain reads below.
		state.lane103 = state.lane37 | state.lane103;
		state.lane103 = state.lane149 ^ state.lane103;
		state.lane67 = state.lane37 | state.lane67;
		state.lane67 = state.lane146 ^ state.lane67;
		state.lane112 = state.lane67 ^ state.lane112;
		state.lane67 = state.lane21 & ~state.lane37;
		state.lane146 = state.lane146 & ~state.lane37;
		state.lane146 = state.lane164 ^ state.lane146;
		// From here lane149, lane89, lane114, lane157, lane153, lane120, lane122, lane164 and
		// lane67 are rebuilt from lane37, lane5, lane21, lane29 and lane84; several keep a
		// subexpression for only a few statements, so moving a statement inside this block changes
		// which version of a lane it reads.
		state.lane164 = state.lane37 | state.lane5;
		state.lane149 = state.lane21 & state.lane164;
		state.lane89 = state.lane21 & state.lane164;
		// (lane37 | lane5) & ~lane5 leaves lane37 & ~lane5: with lane37 = 0b1100 and lane5 =
		// 0b1010 the OR is 0b1110 and clearing lane5's bits leaves 0b0100. The two statements
		// above must read lane164 before this narrows it.
		state.lane164 = state.lane164 & ~state.lane5;
		state.lane149 = state.lane164 ^ state.lane149;
		state.lane149 = state.lane29 & ~state.lane149;
		state.lane164 = state.lane21 & ~state.lane37;
		state.lane157 = state.lane21 & state.lane37;
		state.lane114 = state.lane5 & ~state.lane37;
		state.lane89 = state.lane114 ^ state.lane89;
		state.lane101 = state.lane89 ^ state.lane101;
		state.lane101 = state.lane84 & state.lane101;
		state.lane114 = state.lane21 & state.lane114;
		state.lane114 = state.lane5 ^ state.lane114;
		state.lane89 = state.lane37 & state.lane5;
		state.lane157 = state.lane89 ^ state.lane157;
		state.lane157 = state.lane29 & ~state.lane157;
		state.lane157 = state.lane114 ^ state.lane157;
		state.lane153 = state.lane21 & state.lane89;
		state.lane153 = state.lane29 & ~state.lane153;
		state.lane153 = state.lane120 ^ state.lane153;
		state.lane101 = state.lane153 ^ state.lane101;
		// Order matters here: lane153 must read lane101 before the following statement replaces
		// lane101 with lane121 & lane101.
		state.lane153 = state.lane101 | state.lane121;
		state.lane101 = state.lane121 & state.lane101;
		state.lane120 = state.lane21 & ~state.lane89;
		state.lane120 = state.lane29 & ~state.lane120;
		state.lane122 = state.lane21 & ~state.lane89;
		state.lane122 = state.lane37 ^ state.lane122;
		state.lane96 = state.lane122 ^ state.lane96;
		state.lane96 = state.lane84 & ~state.lane96;
		state.lane164 = state.lane89 ^ state.lane164;
		state.lane122 = state.lane29 & state.lane164;
		state.lane122 = state.lane114 ^ state.lane122;
		state.lane122 = state.lane84 & ~state.lane122;
		state.lane164 = state.lane29 & state.lane164;
		state.lane89 = state.lane5 & ~state.lane89;
		state.lane67 = state.lane89 ^ state.lane67;
		state.lane164 = state.lane67 ^ state.lane164;
		state.lane164 = state.lane84 & ~state.lane164;
		state.lane164 = state.lane157 ^ state.lane164;
		state.lane89 = state.lane21 & ~state.lane89;
		state.lane89 = state.lane37 ^ state.lane89;
		state.lane149 = state.lane89 ^ state.lane149;
		state.lane96 = state.lane149 ^ state.lane96;
		// lane149 reads lane96 before it is narrowed to lane121 & lane96, so both come from the
		// same lane96, one through OR and one through AND; the narrowed lane96, XORed with
		// lane164, is then folded into lane34, the first change to lane34 in the method.
		state.lane149 = state.lane96 | state.lane121;
		state.lane149 = state.lane164 ^ state.lane149;
		state.lane149 = state.lane149 ^ state.lane48;
		state.lane158 = state.lane149 & ~state.lane158;
		state.lane96 = state.lane121 & state.lane96;
		state.lane96 = state.lane164 ^ state.lane96;
		state.lane34 = state.lane96 ^ state.lane34;
		state.lane96 = state.lane118 & ~state.lane34;
		state.lane120 = state.lane89 ^ state.lane120;
		state.lane122 = state.lane120 ^ state.lane122;
		state.lane101 = state.lane122 ^ state.lane101;
		state.lane52 = state.lane101 ^ state.lane52;
		state.lane153 = state.lane122 ^ state.lane153;
		state.lane62 = state.lane153 ^ state.lane62;
		// lane0 ^ (lane62 & ~lane0) equals lane0 | lane62: for lane0 = 0b1010 and lane62 = 0b0110
		// the AND-NOT gives 0b0100 and the XOR gives 0b1110.
		state.lane153 = state.lane62 & ~state.lane0;
		state.lane153 = state.lane0 ^ state.lane153;
		state.lane122 = state.lane62 & state.lane0;
		// This is the lane88 set near the top to lane45 ^ lane29, now ORed with the updated
		// lane37; the chain passes through lane7 and lane146 into lane70 and then into lane22.
		state.lane88 = state.lane37 | state.lane88;
		state.lane88 = state.lane129 ^ state.lane88;
		state.lane88 = state.lane7 & ~state.lane88;
		state.lane88 = state.lane146 ^ state.lane88;
		state.lane70 = state.lane88 ^ state.lane70;
		state.lane22 = state.lane70 ^ state.lane22;
		state.lane98 = state.lane37 | state.lane98;
		state.lane98 = state.lane77 ^ state.lane98;
		state.lane98 = state.lane7 & ~state.lane98;
		state.lane98 = state.lane104 ^ state.lane98;
		state.lane98 = state.lane61 & ~state.lane98;
		state.lane98 = state.lane112 ^ state.lane98;
		state.lane4 = state.lane98 ^ state.lane4;
		// lane4 has just taken the lane98 chain, and these statements build masks from it and
		// lane20. lane20 & ~(lane4 & lane20) reduces to lane20 & ~lane4, so lane112 equals lane70,
		// and (lane20 | lane4) & ~lane20 reduces to lane4 & ~lane20, so lane101 equals lane104;
		// lane4 = 0b1100 and lane20 = 0b1010 give 0b0010 and 0b0100.
		state.lane98 = state.lane4 & state.lane20;
		state.lane112 = state.lane20 & ~state.lane98;
		state.lane104 = state.lane4 & ~state.lane20;
		state.lane77 = state.lane104 & ~state.lane36;
		state.lane70 = state.lane20 & ~state.lane4;
		state.lane88 = state.lane36 & state.lane70;
		state.lane146 = state.lane4 ^ state.lane20;
		state.lane129 = state.lane20 | state.lane4;
		state.lane101 = state.lane129 & ~state.lane20;
		state.lane139 = state.lane37 | state.lane139;
		state.lane139 = state.lane113 ^ state.lane139;
		state.lane139 = state.lane139 & state.lane7;
		state.lane139 = state.lane103 ^ state.lane139;
		state.lane139 = state.lane139 & state.lane61;
		state.lane139 = state.lane159 ^ state.lane139;
		// lane16 takes the XOR of the lane139 chain, which started from lane37 | lane139 and went
		// through lane113, lane7, lane103, lane61 and lane159; lane16 later pairs with lane32 to
		// build a set of masks.
		state.lane16 = state.lane139 ^ state.lane16;
		state.lane107 = state.lane48 & ~state.lane107;
		state.lane107 = state.lane13 ^ state.lane107;
		state.lane107 = state.lane86 | state.lane107;
		state.lane111 = state.lane48 & state.lane111;
		state.lane111 = state.lane110 ^ state.lane111;
		state.lane150 = state.lane111 ^ state.lane150;
		// lane15 is updated by XOR, and lane150 is reset at once to lane15 ^ lane39; the following
		// statements build masks from lane15, lane39, lane61 and lane31, with lane111 as
		// repeatedly rewritten scratch.
		state.lane15 = state.lane150 ^ state.lane15;
		state.lane150 = state.lane15 ^ state.lane39;
		state.lane111 = state.lane150 & state.lane31;
		state.lane111 = state.lane151 ^ state.lane111;
		state.lane71 = state.lane111 ^ state.lane71;
		state.lane111 = state.lane15 & ~state.lane61;
		state.lane151 = state.lane61 | state.lane111;
		state.lane151 = state.lane151 & ~state.lane39;
		state.lane110 = state.lane111 & ~state.lane39;
		// lane111 ^ (lane111 & ~lane39) keeps only the bits lane111 shares with lane39, so lane110
		// becomes lane111 & lane39 before lane31 masks it.
		state.lane110 = state.lane111 ^ state.lane110;
		state.lane110 = state.lane110 & state.lane31;
		state.lane13 = state.lane111 ^ state.lane39;
		state.lane13 = state.lane31 & state.lane13;
		state.lane111 = state.lane39 | state.lane111;
		state.lane139 = state.lane15 ^ state.lane61;
		state.lane136 = state.lane139 ^ state.lane136;
		state.lane159 = state.lane15 & ~state.lane39;
		state.lane68 = state.lane159 ^ state.lane68;
		state.lane68 = state.lane68 & ~state.lane23;
		state.lane159 = state.lane15 & ~state.lane39;
		state.lane159 = state.lane139 ^ state.lane159;
		state.lane159 = state.lane159 & state.lane31;
		state.lane159 = state.lane151 ^ state.lane159;
		state.lane159 = state.lane23 | state.lane159;
		state.lane151 = state.lane15 | state.lane61;
		state.lane103 = state.lane31 & ~state.lane151;
		state.lane103 = state.lane150 ^ state.lane103;
		state.lane79 = state.lane103 ^ state.lane79;
		state.lane151 = state.lane39 | state.lane151;
		state.lane151 = state.lane15 ^ state.lane151;
		state.lane103 = state.lane61 & ~state.lane15;
		state.lane150 = state.lane61 & ~state.lane103;
		state.lane150 = state.lane39 | state.lane150;
		state.lane150 = state.lane103 ^ state.lane150;
		state.lane150 = state.lane31 & state.lane150;
		state.lane150 = state.lane139 ^ state.lane150;
		state.lane160 = state.lane150 ^ state.lane160;
		state.lane76 = state.lane103 ^ state.lane76;
		state.lane76 = state.lane76 & ~state.lane23;
		state.lane76 = state.lane110 ^ state.lane76;
		state.lane76 = state.lane7 & ~state.lane76;
		state.lane76 = state.lane79 ^ state.lane76;
		// lane32 takes the XOR of the lane76 chain; the statements after it derive masks from
		// lane32, lane16 and lane0. lane79 = lane32 & ~(lane32 & ~lane16) reduces to lane32 &
		// lane16, the same value lane150 gets two statements later.
		state.lane32 = state.lane76 ^ state.lane32;
		state.lane76 = state.lane32 & ~state.lane16;
		state.lane79 = state.lane32 & ~state.lane76;
		state.lane110 = state.lane0 | state.lane32;
		state.lane150 = state.lane32 & state.lane16;
		state.lane139 = state.lane150 & state.lane0;
		state.lane113 = state.lane16 | state.lane32;
		state.lane120 = state.lane16 & ~state.lane32;
		state.lane89 = state.lane120 | state.lane32;
		state.lane164 = state.lane16 ^ state.lane32;
		state.lane157 = state.lane0 | state.lane164;
		state.lane103 = state.lane39 | state.lane103;
		state.lane13 = state.lane103 ^ state.lane13;
		state.lane142 = state.lane13 ^ state.lane142;
		state.lane142 = state.lane7 & state.lane142;
		state.lane142 = state.lane160 ^ state.lane142;
		// lane50 takes the XOR of the lane142 chain and is later read as a mask, mostly in the
		// block driven by lane26.
		state.lane50 = state.lane142 ^ state.lane50;
		state.lane142 = state.lane15 & state.lane61;
		state.lane111 = state.lane142 ^ state.lane111;
		state.lane111 = state.lane31 | state.lane111;
		state.lane111 = state.lane128 ^ state.lane111;
		state.lane94 = state.lane111 ^ state.lane94;
		state.lane94 = state.lane94 & state.lane7;
		state.lane94 = state.lane71 ^ state.lane94;
		// lane28 takes the XOR of the lane94 chain; lane94 is then reused for lane36 & ~(lane28 |
		// lane6), and lane160 and lane128 both become lane6 & ~lane28 & ~lane36.
		state.lane28 = state.lane94 ^ state.lane28;
		state.lane94 = state.lane28 | state.lane6;
		state.lane94 = state.lane36 & ~state.lane94;
		state.lane71 = state.lane28 | state.lane36;
		state.lane111 = state.lane28 | state.lane6;
		state.lane128 = state.lane6 & ~state.lane28;
		state.lane160 = state.lane128 & ~state.lane36;
		state.lane128 = state.lane128 & ~state.lane36;
		state.lane13 = state.lane6 & ~state.lane28;
		state.lane142 = state.lane142 & ~state.lane39;
		state.lane103 = state.lane142 & state.lane31;
		state.lane103 = state.lane136 ^ state.lane103;
		state.lane68 = state.lane103 ^ state.lane68;
		state.lane68 = state.lane7 & ~state.lane68;
		state.lane142 = state.lane31 & ~state.lane142;
		state.lane142 = state.lane151 ^ state.lane142;
		state.lane159 = state.lane142 ^ state.lane159;
		state.lane68 = state.lane159 ^ state.lane68;
		// lane54 takes the XOR of the lane68 chain, and lane68 is then left holding lane54 &
		// ~lane0.
		state.lane54 = state.lane68 ^ state.lane54;
		state.lane68 = state.lane54 & ~state.lane0;
		state.lane115 = state.lane48 & ~state.lane115;
		state.lane115 = state.lane95 ^ state.lane115;
		state.lane107 = state.lane115 ^ state.lane107;
		// lane19 takes the XOR of the lane107 chain; the block that follows mixes lane19 with
		// lane3, lane11, lane35, lane91, lane92, lane116, lane125, lane134, lane57 and lane27, and
		// folds its two results into lane42 and lane38.
		state.lane19 = state.lane107 ^ state.lane19;
		state.lane107 = state.lane3 & ~state.lane19;
		state.lane107 = state.lane134 ^ state.lane107;
		state.lane107 = state.lane107 & ~state.lane11;
		state.lane162 = state.lane19 | state.lane162;
		state.lane162 = state.lane91 ^ state.lane162;
		state.lane162 = state.lane162 ^ state.lane11;
		state.lane115 = state.lane92 & ~state.lane19;
		state.lane115 = state.lane116 ^ state.lane115;
		state.lane95 = state.lane19 | state.lane91;
		state.lane95 = state.lane3 ^ state.lane95;
		state.lane108 = state.lane95 ^ state.lane108;
		state.lane95 = state.lane35 & ~state.lane19;
		state.lane95 = state.lane92 ^ state.lane95;
		state.lane95 = state.lane95 & state.lane11;
		state.lane159 = state.lane19 | state.lane35;
		state.lane159 = state.lane91 ^ state.lane159;
		state.lane159 = state.lane11 | state.lane159;
		state.lane142 = state.lane19 | state.lane35;
		state.lane151 = state.lane116 ^ state.lane19;
		state.lane151 = state.lane11 & ~state.lane151;
		state.lane151 = state.lane142 ^ state.lane151;
		state.lane151 = state.lane57 | state.lane151;
		state.lane142 = state.lane3 & ~state.lane19;
		state.lane142 = state.lane11 | state.lane142;
		state.lane103 = state.lane134 & ~state.lane19;
		state.lane103 = state.lane134 ^ state.lane103;
		state.lane126 = state.lane103 ^ state.lane126;
		state.lane126 = state.lane57 | state.lane126;
		state.lane107 = state.lane103 ^ state.lane107;
		state.lane107 = state.lane57 | state.lane107;
		state.lane95 = state.lane103 ^ state.lane95;
		state.lane95 = state.lane95 & ~state.lane57;
		state.lane95 = state.lane19 ^ state.lane95;
		state.lane95 = state.lane27 & ~state.lane95;
		state.lane161 = state.lane103 ^ state.lane161;
		// lane103 is rewritten here without reading its previous value, so the statements above
		// that read the earlier lane103 must stay before this point.
		state.lane103 = state.lane11 | state.lane19;
		state.lane151 = state.lane103 ^ state.lane151;
		state.lane151 = state.lane27 & ~state.lane151;
		state.lane103 = state.lane116 & ~state.lane19;
		state.lane103 = state.lane35 ^ state.lane103;
		state.lane103 = state.lane103 & state.lane11;
		state.lane103 = state.lane35 ^ state.lane103;
		state.lane103 = state.lane57 | state.lane103;
		state.lane136 = state.lane19 | state.lane91;
		state.lane134 = state.lane134 & ~state.lane19;
		state.lane134 = state.lane92 ^ state.lane134;
		state.lane75 = state.lane134 ^ state.lane75;
		state.lane75 = state.lane75 & ~state.lane57;
		state.lane75 = state.lane162 ^ state.lane75;
		state.lane162 = state.lane125 & ~state.lane19;
		state.lane162 = state.lane3 ^ state.lane162;
		state.lane162 = state.lane162 & state.lane11;
		state.lane162 = state.lane136 ^ state.lane162;
		state.lane126 = state.lane162 ^ state.lane126;
		state.lane116 = state.lane116 & ~state.lane19;
		state.lane116 = state.lane91 ^ state.lane116;
		state.lane91 = state.lane11 & ~state.lane116;
		state.lane91 = state.lane115 ^ state.lane91;
		state.lane103 = state.lane91 ^ state.lane103;
		state.lane151 = state.lane103 ^ state.lane151;
		// lane42 and then lane38 receive the two results of the lane19 block; lane42 later masks
		// several lanes in the block driven by lane58 and lane26.
		state.lane42 = state.lane151 ^ state.lane42;
		state.lane142 = state.lane116 ^ state.lane142;
		state.lane107 = state.lane142 ^ state.lane107;
		state.lane95 = state.lane107 ^ state.lane95;
		state.lane38 = state.lane95 ^ state.lane38;
		state.lane163 = state.lane19 | state.lane163;
		state.lane163 = state.lane125 ^ state.lane163;
		state.lane159 = state.lane163 ^ state.lane159;
		state.lane159 = state.lane159 & ~state.lane57;
		state.lane159 = state.lane161 ^ state.lane159;
		state.lane159 = state.lane27 & ~state.lane159;
		state.lane159 = state.lane126 ^ state.lane159;
		// lane24 takes the XOR of the lane159 chain; the long block that follows combines lane24
		// with lane2, lane135, lane149, lane32, lane0 and lane16, and reads the earlier copies in
		// lane93, lane140 and lane158.
		state.lane24 = state.lane159 ^ state.lane24;
		state.lane159 = state.lane2 | state.lane24;
		state.lane93 = state.lane159 ^ state.lane93;
		state.lane158 = state.lane93 ^ state.lane158;
		state.lane158 = state.lane32 & ~state.lane158;
		state.lane159 = state.lane135 | state.lane159;
		state.lane159 = state.lane149 | state.lane159;
		state.lane89 = state.lane24 & state.lane89;
		state.lane89 = state.lane32 ^ state.lane89;
		state.lane126 = state.lane135 | state.lane24;
		state.lane161 = state.lane24 & state.lane120;
		state.lane125 = state.lane2 ^ state.lane24;
		state.lane95 = state.lane149 | state.lane125;
		state.lane107 = state.lane125 & ~state.lane135;
		state.lane107 = state.lane2 ^ state.lane107;
		state.lane142 = state.lane125 ^ state.lane135;
		state.lane116 = state.lane125 & ~state.lane135;
		state.lane151 = state.lane24 & state.lane32;
		state.lane151 = state.lane0 | state.lane151;
		state.lane151 = state.lane89 ^ state.lane151;
		state.lane89 = state.lane2 & ~state.lane24;
		state.lane103 = state.lane89 & ~state.lane135;
		state.lane103 = state.lane103 & ~state.lane149;
		state.lane159 = state.lane89 ^ state.lane159;
		state.lane159 = state.lane32 & ~state.lane159;
		state.lane91 = state.lane89 | state.lane24;
		state.lane115 = state.lane91 ^ state.lane135;
		state.lane103 = state.lane115 ^ state.lane103;
		state.lane89 = state.lane89 & ~state.lane149;
		state.lane89 = state.lane93 ^ state.lane89;
		state.lane89 = state.lane32 & state.lane89;
		state.lane89 = state.lane103 ^ state.lane89;
		state.lane103 = state.lane24 & state.lane2;
		state.lane93 = state.lane103 & ~state.lane149;
		state.lane93 = state.lane107 ^ state.lane93;
		state.lane93 = state.lane32 & ~state.lane93;
		state.lane115 = state.lane103 & ~state.lane135;
		state.lane115 = state.lane103 ^ state.lane115;
		state.lane95 = state.lane115 ^ state.lane95;
		state.lane95 = state.lane32 & ~state.lane95;
		state.lane115 = state.lane115 & ~state.lane149;
		state.lane115 = state.lane126 ^ state.lane115;
		state.lane93 = state.lane115 ^ state.lane93;
		state.lane103 = state.lane149 | state.lane103;
		state.lane103 = state.lane142 ^ state.lane103;
		state.lane159 = state.lane103 ^ state.lane159;
		state.lane103 = state.lane164 ^ state.lane24;
		state.lane142 = state.lane24 & ~state.lane120;
		state.lane142 = state.lane150 ^ state.lane142;
		state.lane115 = state.lane24 & state.lane150;
		state.lane157 = state.lane115 ^ state.lane157;
		state.lane115 = state.lane24 & ~state.lane135;
		state.lane140 = state.lane24 ^ state.lane140;
		state.lane126 = state.lane149 & ~state.lane140;
		state.lane126 = state.lane107 ^ state.lane126;
		state.lane95 = state.lane126 ^ state.lane95;
		state.lane126 = state.lane24 & ~state.lane164;
		state.lane126 = state.lane164 ^ state.lane126;
		state.lane113 = state.lane24 & ~state.lane113;
		state.lane113 = state.lane120 ^ state.lane113;
		state.lane107 = state.lane24 & ~state.lane2;
		state.lane162 = state.lane24 & ~state.lane107;
		state.lane136 = state.lane135 | state.lane162;
		state.lane136 = state.lane125 ^ state.lane136;
		state.lane136 = state.lane136 & ~state.lane149;
		state.lane136 = state.lane140 ^ state.lane136;
		state.lane158 = state.lane136 ^ state.lane158;
		state.lane116 = state.lane162 ^ state.lane116;
		state.lane115 = state.lane162 ^ state.lane115;
		state.lane162 = state.lane107 & ~state.lane135;
		state.lane162 = state.lane107 ^ state.lane162;
		state.lane136 = state.lane32 & ~state.lane162;
		state.lane140 = state.lane135 | state.lane107;
		state.lane140 = state.lane107 ^ state.lane140;
		state.lane140 = state.lane149 & ~state.lane140;
		state.lane140 = state.lane125 ^ state.lane140;
		state.lane136 = state.lane140 ^ state.lane136;
		state.lane140 = state.lane149 | state.lane107;
		state.lane140 = state.lane115 ^ state.lane140;
		state.lane140 = state.lane32 & state.lane140;
		state.lane140 = state.lane162 ^ state.lane140;
		state.lane107 = state.lane135 | state.lane107;
		state.lane107 = state.lane91 ^ state.lane107;
		state.lane107 = state.lane149 | state.lane107;
		state.lane107 = state.lane116 ^ state.lane107;
		state.lane107 = state.lane107 ^ state.lane32;
		state.lane116 = state.lane24 & ~state.lane76;
		state.lane116 = state.lane79 ^ state.lane116;
		state.lane91 = state.lane0 | state.lane116;
		state.lane91 = state.lane113 ^ state.lane91;
		state.lane116 = state.lane0 | state.lane116;
		state.lane116 = state.lane76 ^ state.lane116;
		state.lane113 = state.lane24 & ~state.lane32;
		state.lane113 = state.lane120 ^ state.lane113;
		state.lane113 = state.lane0 | state.lane113;
		state.lane113 = state.lane142 ^ state.lane113;
		state.lane79 = state.lane24 & ~state.lane79;
		state.lane79 = state.lane164 ^ state.lane79;
		state.lane79 = state.lane0 | state.lane79;
		state.lane79 = state.lane161 ^ state.lane79;
		state.lane161 = state.lane24 & ~state.lane32;
		state.lane161 = state.lane32 ^ state.lane161;
		state.lane164 = state.lane161 & ~state.lane0;
		state.lane164 = state.lane24 ^ state.lane164;
		state.lane161 = state.lane0 | state.lane161;
		state.lane76 = state.lane24 & state.lane76;
		state.lane76 = state.lane32 ^ state.lane76;
		state.lane161 = state.lane76 ^ state.lane161;
		state.lane142 = state.lane0 | state.lane76;
		state.lane142 = state.lane103 ^ state.lane142;
		state.lane120 = state.lane24 & ~state.lane32;
		state.lane120 = state.lane0 | state.lane120;
		state.lane120 = state.lane126 ^ state.lane120;
		state.lane150 = state.lane24 & state.lane150;
		state.lane150 = state.lane16 ^ state.lane150;
		state.lane150 = state.lane0 & state.lane150;
		state.lane150 = state.lane103 ^ state.lane150;
		// Reads lane163 as the lane19 block left it, lane125 ^ (lane19 | lane163); nothing writes
		// lane163 between there and here, and it is overwritten a few statements below, so this
		// read must stay above that write.
		state.lane87 = state.lane163 ^ state.lane87;
		state.lane87 = state.lane57 | state.lane87;
		state.lane87 = state.lane108 ^ state.lane87;
		state.lane87 = state.lane87 & state.lane27;
		state.lane87 = state.lane75 ^ state.lane87;
		// lane44 takes the XOR of the lane87 chain; the block below derives masks from lane44,
		// lane6, lane28 and lane36 and XORs a value in lane59 into the lane72 that has held lane6
		// | lane36 since lane36 was updated.
		state.lane44 = state.lane87 ^ state.lane44;
		state.lane87 = state.lane44 & ~state.lane6;
		state.lane75 = state.lane6 & ~state.lane44;
		state.lane108 = state.lane75 & ~state.lane28;
		state.lane108 = state.lane75 ^ state.lane108;
		state.lane108 = state.lane108 & ~state.lane36;
		state.lane75 = state.lane75 & ~state.lane28;
		state.lane75 = state.lane87 ^ state.lane75;
		state.lane163 = state.lane75 & ~state.lane36;
		state.lane75 = state.lane75 & ~state.lane36;
		state.lane103 = state.lane44 ^ state.lane6;
		state.lane126 = state.lane103 & ~state.lane28;
		state.lane162 = state.lane44 & state.lane6;
		state.lane115 = state.lane6 & ~state.lane162;
		state.lane71 = state.lane115 ^ state.lane71;
		state.lane125 = state.lane28 | state.lane115;
		state.lane125 = state.lane87 ^ state.lane125;
		state.lane125 = state.lane125 ^ state.lane36;
		state.lane111 = state.lane115 ^ state.lane111;
		state.lane134 = state.lane111 & ~state.lane36;
		state.lane75 = state.lane111 ^ state.lane75;
		state.lane13 = state.lane162 ^ state.lane13;
		state.lane160 = state.lane13 ^ state.lane160;
		state.lane92 = state.lane162 & ~state.lane28;
		state.lane92 = state.lane92 & ~state.lane36;
		state.lane92 = state.lane115 ^ state.lane92;
		state.lane115 = state.lane28 | state.lane162;
		state.lane67 = state.lane6 | state.lane44;
		state.lane114 = state.lane67 & ~state.lane28;
		state.lane123 = state.lane28 | state.lane67;
		state.lane123 = state.lane67 ^ state.lane123;
		state.lane123 = state.lane123 ^ state.lane36;
		state.lane59 = state.lane28 | state.lane67;
		state.lane59 = state.lane87 ^ state.lane59;
		state.lane72 = state.lane59 ^ state.lane72;
		state.lane59 = state.lane67 & ~state.lane28;
		state.lane59 = state.lane162 ^ state.lane59;
		state.lane59 = state.lane59 & ~state.lane36;
		state.lane87 = state.lane67 & ~state.lane6;
		state.lane163 = state.lane87 ^ state.lane163;
		state.lane126 = state.lane87 ^ state.lane126;
		state.lane128 = state.lane126 ^ state.lane128;
		state.lane126 = state.lane36 & ~state.lane126;
		state.lane126 = state.lane111 ^ state.lane126;
		state.lane111 = state.lane28 | state.lane87;
		state.lane111 = state.lane162 ^ state.lane111;
		state.lane134 = state.lane111 ^ state.lane134;
		state.lane114 = state.lane87 ^ state.lane114;
		state.lane114 = state.lane36 | state.lane114;
		state.lane114 = state.lane13 ^ state.lane114;
		state.lane67 = state.lane28 | state.lane67;
		state.lane67 = state.lane103 ^ state.lane67;
		state.lane59 = state.lane67 ^ state.lane59;
		// lane48 is rebuilt here, so the mask it has held since lane59 was folded into it is no
		// longer available; lane86 then collects lane131 and is XORed into lane1.
		state.lane48 = state.lane78 & state.lane48;
		state.lane48 = state.lane69 ^ state.lane48;
		state.lane86 = state.lane48 | state.lane86;
		state.lane86 = state.lane131 ^ state.lane86;
		state.lane1 = state.lane86 ^ state.lane1;
		// The block from here uses the new lane1 together with lane17, lane25, lane33, lane9 and
		// lane63; lane133, held since near the top, is combined with lane73 and ORed with lane63.
		state.lane86 = state.lane17 & state.lane1;
		state.lane131 = state.lane17 & ~state.lane86;
		state.lane131 = state.lane25 | state.lane131;
		state.lane131 = state.lane33 & state.lane131;
		state.lane73 = state.lane86 ^ state.lane73;
		state.lane73 = state.lane33 & ~state.lane73;
		state.lane133 = state.lane73 ^ state.lane133;
		state.lane133 = state.lane63 | state.lane133;
		state.lane73 = state.lane86 & ~state.lane25;
		state.lane73 = state.lane86 ^ state.lane73;
		state.lane86 = state.lane33 & state.lane73;
		state.lane73 = state.lane33 & ~state.lane73;
		state.lane48 = state.lane1 ^ state.lane17;
		state.lane69 = state.lane25 | state.lane48;
		state.lane78 = state.lane25 | state.lane48;
		state.lane78 = state.lane48 ^ state.lane78;
		state.lane78 = state.lane33 & ~state.lane78;
		state.lane67 = state.lane48 & ~state.lane25;
		state.lane67 = state.lane48 ^ state.lane67;
		state.lane86 = state.lane67 ^ state.lane86;
		state.lane131 = state.lane67 ^ state.lane131;
		state.lane85 = state.lane48 ^ state.lane85;
		state.lane78 = state.lane85 ^ state.lane78;
		state.lane78 = state.lane9 | state.lane78;
		state.lane78 = state.lane131 ^ state.lane78;
		state.lane78 = state.lane63 | state.lane78;
		state.lane131 = state.lane33 & state.lane85;
		state.lane85 = state.lane85 & ~state.lane33;
		state.lane48 = state.lane25 | state.lane48;
		state.lane48 = state.lane1 ^ state.lane48;
		state.lane67 = state.lane1 & ~state.lane17;
		state.lane67 = state.lane67 ^ state.lane25;
		state.lane85 = state.lane67 ^ state.lane85;
		state.lane103 = state.lane25 | state.lane1;
		state.lane103 = state.lane33 & ~state.lane103;
		state.lane103 = state.lane48 ^ state.lane103;
		state.lane103 = state.lane103 & ~state.lane9;
		state.lane48 = state.lane1 | state.lane17;
		state.lane13 = state.lane33 & state.lane48;
		state.lane13 = state.lane67 ^ state.lane13;
		state.lane103 = state.lane13 ^ state.lane103;
		state.lane48 = state.lane48 & ~state.lane17;
		state.lane131 = state.lane48 ^ state.lane131;
		state.lane131 = state.lane9 | state.lane131;
		state.lane131 = state.lane86 ^ state.lane131;
		state.lane131 = state.lane63 & state.lane131;
		state.lane65 = state.lane1 | state.lane65;
		state.lane65 = state.lane97 ^ state.lane65;
		// lane60 takes the XOR of lane65, and the statements that follow mask many lanes with
		// lane60, lane22 and lane52, sending results into lane3, lane23 and lane5.
		state.lane60 = state.lane65 ^ state.lane60;
		state.lane65 = state.lane38 | state.lane60;
		state.lane128 = state.lane60 & ~state.lane128;
		state.lane128 = state.lane75 ^ state.lane128;
		state.lane71 = state.lane60 & state.lane71;
		state.lane71 = state.lane108 ^ state.lane71;
		state.lane71 = state.lane71 | state.lane52;
		state.lane108 = state.lane60 & ~state.lane22;
		state.lane75 = state.lane22 | state.lane108;
		state.lane94 = state.lane60 & ~state.lane94;
		state.lane94 = state.lane134 ^ state.lane94;
		state.lane115 = state.lane60 & ~state.lane115;
		state.lane115 = state.lane163 ^ state.lane115;
		state.lane115 = state.lane52 | state.lane115;
		state.lane163 = state.lane22 | state.lane60;
		state.lane92 = state.lane60 & state.lane92;
		state.lane92 = state.lane125 ^ state.lane92;
		state.lane71 = state.lane92 ^ state.lane71;
		// lane3 changes here for the first time; earlier statements read its entry value, and
		// later ones, such as lane57 & lane3, read the new one.
		state.lane3 = state.lane71 ^ state.lane3;
		state.lane59 = state.lane60 & ~state.lane59;
		state.lane59 = state.lane126 ^ state.lane59;
		state.lane115 = state.lane59 ^ state.lane115;
		// The XOR with lane17 goes into lane115, and lane17 itself stays unchanged; lane115 is
		// then read as a mask with lane89 and lane134.
		state.lane115 = state.lane115 ^ state.lane17;
		state.lane59 = state.lane60 & state.lane22;
		state.lane126 = state.lane22 & ~state.lane60;
		state.lane71 = state.lane38 & ~state.lane126;
		state.lane92 = state.lane22 & ~state.lane126;
		state.lane72 = state.lane60 & state.lane72;
		state.lane72 = state.lane123 ^ state.lane72;
		state.lane72 = state.lane52 | state.lane72;
		state.lane72 = state.lane94 ^ state.lane72;
		state.lane23 = state.lane72 ^ state.lane23;
		state.lane160 = state.lane60 & state.lane160;
		state.lane160 = state.lane114 ^ state.lane160;
		state.lane160 = state.lane160 & ~state.lane52;
		state.lane160 = state.lane128 ^ state.lane160;
		state.lane5 = state.lane160 ^ state.lane5;
		state.lane160 = state.lane60 ^ state.lane22;
		state.lane127 = state.lane1 | state.lane127;
		state.lane127 = state.lane80 ^ state.lane127;
		state.lane10 = state.lane127 ^ state.lane10;
		state.lane127 = state.lane1 & ~state.lane25;
		state.lane127 = state.lane17 ^ state.lane127;
		state.lane73 = state.lane127 ^ state.lane73;
		state.lane127 = state.lane25 | state.lane1;
		state.lane127 = state.lane1 ^ state.lane127;
		state.lane80 = state.lane33 & ~state.lane127;
		state.lane80 = state.lane69 ^ state.lane80;
		state.lane80 = state.lane9 | state.lane80;
		state.lane137 = state.lane1 | state.lane137;
		state.lane137 = state.lane152 ^ state.lane137;
		// lane8 takes the XOR of the lane137 chain and is at once applied as a mask to lanes
		// prepared in the lane24 block, whose results, joined with lane62, feed lane41, lane27,
		// lane31 and lane84.
		state.lane8 = state.lane137 ^ state.lane8;
		state.lane151 = state.lane8 & state.lane151;
		state.lane151 = state.lane116 ^ state.lane151;
		state.lane151 = state.lane62 & state.lane151;
		state.lane157 = state.lane8 & state.lane157;
		state.lane157 = state.lane79 ^ state.lane157;
		state.lane157 = state.lane157 | state.lane62;
		state.lane76 = state.lane8 & state.lane76;
		state.lane76 = state.lane139 ^ state.lane76;
		state.lane76 = state.lane62 | state.lane76;
		state.lane120 = state.lane8 & state.lane120;
		state.lane120 = state.lane91 ^ state.lane120;
		state.lane120 = state.lane120 & ~state.lane62;
		state.lane161 = state.lane8 & state.lane161;
		state.lane161 = state.lane113 ^ state.lane161;
		state.lane76 = state.lane161 ^ state.lane76;
		state.lane41 = state.lane76 ^ state.lane41;
		state.lane164 = state.lane8 & ~state.lane164;
		state.lane164 = state.lane142 ^ state.lane164;
		state.lane157 = state.lane164 ^ state.lane157;
		// lane27 takes the XOR of the lane157 chain, and lane157 is then reused for lane5 ^ (lane5
		// & ~lane27), which is lane5 & lane27.
		state.lane27 = state.lane157 ^ state.lane27;
		state.lane157 = state.lane5 & ~state.lane27;
		state.lane157 = state.lane5 ^ state.lane157;
		state.lane142 = state.lane27 | state.lane5;
		state.lane76 = state.lane5 ^ state.lane27;
		state.lane161 = state.lane5 & ~state.lane27;
		state.lane151 = state.lane164 ^ state.lane151;
		state.lane31 = state.lane151 ^ state.lane31;
		state.lane110 = state.lane8 & state.lane110;
		state.lane110 = state.lane150 ^ state.lane110;
		state.lane120 = state.lane110 ^ state.lane120;
		state.lane84 = state.lane120 ^ state.lane84;
		state.lane120 = state.lane5 | state.lane84;
		state.lane110 = state.lane5 & ~state.lane84;
		// lane64's entry value is masked by ~lane1, XORed with lane145 and folded into lane58;
		// lane64 and lane145 are then reused for masks built from lane58, lane42 and lane34.
		state.lane64 = state.lane64 & ~state.lane1;
		state.lane64 = state.lane145 ^ state.lane64;
		state.lane58 = state.lane64 ^ state.lane58;
		state.lane64 = state.lane42 & state.lane58;
		state.lane145 = state.lane34 ^ state.lane58;
		state.lane150 = state.lane42 & state.lane145;
		state.lane151 = state.lane34 & ~state.lane58;
		state.lane164 = state.lane58 | state.lane151;
		state.lane113 = state.lane34 | state.lane58;
		state.lane91 = state.lane58 & ~state.lane34;
		state.lane139 = state.lane58 & ~state.lane91;
		state.lane79 = state.lane50 & ~state.lane91;
		state.lane116 = state.lane1 & ~state.lane25;
		state.lane137 = state.lane116 & ~state.lane33;
		state.lane137 = state.lane9 | state.lane137;
		state.lane137 = state.lane85 ^ state.lane137;
		state.lane133 = state.lane137 ^ state.lane133;
		// lane40 takes the XOR of the lane133 chain and then masks the lanes kept from the lane24
		// block, sending results into lane15, lane37 and lane19, while lane89 gets an extra XOR
		// with lane1.
		state.lane40 = state.lane133 ^ state.lane40;
		state.lane140 = state.lane40 & ~state.lane140;
		state.lane140 = state.lane136 ^ state.lane140;
		state.lane15 = state.lane140 ^ state.lane15;
		state.lane140 = state.lane15 & ~state.lane23;
		state.lane136 = state.lane31 | state.lane15;
		state.lane133 = state.lane15 & state.lane23;
		state.lane89 = state.lane40 & ~state.lane89;
		state.lane89 = state.lane158 ^ state.lane89;
		state.lane89 = state.lane89 ^ state.lane1;
		state.lane158 = state.lane89 & state.lane115;
		state.lane95 = state.lane40 & ~state.lane95;
		state.lane95 = state.lane107 ^ state.lane95;
		state.lane37 = state.lane95 ^ state.lane37;
		state.lane95 = state.lane37 & ~state.lane5;
		state.lane107 = state.lane5 | state.lane37;
		state.lane93 = state.lane40 & state.lane93;
		state.lane93 = state.lane159 ^ state.lane93;
		state.lane19 = state.lane93 ^ state.lane19;
		state.lane93 = state.lane19 & ~state.lane27;
		state.lane159 = state.lane27 | state.lane19;
		state.lane116 = state.lane33 & state.lane116;
		state.lane116 = state.lane127 ^ state.lane116;
		state.lane116 = state.lane9 | state.lane116;
		state.lane116 = state.lane73 ^ state.lane116;
		state.lane131 = state.lane116 ^ state.lane131;
		// lane26 takes the XOR of the lane131 chain; the long block that follows combines it with
		// lane34, lane58, lane42, lane50, lane135, lane2, lane105, lane10 and lane4, and folds
		// results into lane7, lane21, lane57 and lane47.
		state.lane26 = state.lane131 ^ state.lane26;
		state.lane131 = state.lane26 & ~state.lane113;
		state.lane131 = state.lane42 & state.lane131;
		state.lane73 = state.lane26 & ~state.lane58;
		state.lane73 = state.lane42 | state.lane73;
		state.lane113 = state.lane113 ^ state.lane26;
		state.lane131 = state.lane113 ^ state.lane131;
		state.lane127 = state.lane26 & state.lane34;
		state.lane127 = state.lane58 ^ state.lane127;
		state.lane127 = state.lane42 & state.lane127;
		state.lane137 = state.lane26 & ~state.lane91;
		state.lane137 = state.lane151 ^ state.lane137;
		state.lane85 = state.lane42 & state.lane137;
		state.lane85 = state.lane139 ^ state.lane85;
		state.lane152 = state.lane26 & state.lane164;
		state.lane152 = state.lane34 ^ state.lane152;
		state.lane64 = state.lane152 ^ state.lane64;
		state.lane64 = state.lane50 & state.lane64;
		state.lane152 = state.lane135 | state.lane26;
		state.lane69 = state.lane2 | state.lane152;
		state.lane152 = state.lane2 | state.lane152;
		state.lane152 = state.lane26 ^ state.lane152;
		state.lane128 = state.lane26 & ~state.lane34;
		state.lane128 = state.lane145 ^ state.lane128;
		state.lane114 = state.lane42 & state.lane128;
		state.lane128 = state.lane128 & ~state.lane42;
		state.lane72 = state.lane26 & ~state.lane139;
		state.lane72 = state.lane58 ^ state.lane72;
		state.lane94 = state.lane26 & state.lane135;
		state.lane123 = state.lane94 & ~state.lane34;
		state.lane123 = state.lane118 ^ state.lane123;
		state.lane123 = state.lane123 & ~state.lane105;
		state.lane125 = state.lane94 & ~state.lane2;
		state.lane134 = state.lane94 ^ state.lane2;
		state.lane134 = state.lane134 | state.lane34;
		state.lane134 = state.lane94 ^ state.lane134;
		state.lane134 = state.lane105 | state.lane134;
		state.lane97 = state.lane26 & ~state.lane91;
		state.lane97 = state.lane91 ^ state.lane97;
		state.lane97 = state.lane97 & ~state.lane42;
		state.lane97 = state.lane137 ^ state.lane97;
		state.lane79 = state.lane97 ^ state.lane79;
		state.lane97 = state.lane135 ^ state.lane26;
		state.lane69 = state.lane97 ^ state.lane69;
		state.lane137 = state.lane34 & state.lane69;
		state.lane137 = state.lane105 | state.lane137;
		state.lane69 = state.lane34 & ~state.lane69;
		state.lane86 = state.lane2 | state.lane97;
		state.lane48 = state.lane86 | state.lane34;
		state.lane48 = state.lane152 ^ state.lane48;
		state.lane134 = state.lane48 ^ state.lane134;
		state.lane134 = state.lane10 & state.lane134;
		state.lane86 = state.lane86 & ~state.lane34;
		state.lane48 = state.lane26 & ~state.lane135;
		state.lane96 = state.lane48 ^ state.lane96;
		state.lane96 = state.lane96 & ~state.lane105;
		state.lane152 = state.lane48 ^ state.lane2;
		state.lane48 = state.lane26 & ~state.lane48;
		state.lane48 = state.lane2 | state.lane48;
		state.lane48 = state.lane94 ^ state.lane48;
		state.lane48 = state.lane34 & ~state.lane48;
		state.lane48 = state.lane97 ^ state.lane48;
		state.lane13 = state.lane26 & state.lane91;
		state.lane13 = state.lane91 ^ state.lane13;
		state.lane13 = state.lane42 & ~state.lane13;
		state.lane13 = state.lane113 ^ state.lane13;
		state.lane64 = state.lane13 ^ state.lane64;
		state.lane13 = state.lane26 & ~state.lane34;
		state.lane13 = state.lane58 ^ state.lane13;
		state.lane128 = state.lane13 ^ state.lane128;
		state.lane128 = state.lane50 & ~state.lane128;
		state.lane113 = state.lane42 & ~state.lane13;
		state.lane113 = state.lane72 ^ state.lane113;
		state.lane113 = state.lane50 & state.lane113;
		state.lane72 = state.lane26 & ~state.lane145;
		state.lane72 = state.lane145 ^ state.lane72;
		state.lane150 = state.lane72 ^ state.lane150;
		state.lane150 = state.lane50 & ~state.lane150;
		state.lane150 = state.lane85 ^ state.lane150;
		state.lane150 = state.lane4 | state.lane150;
		state.lane72 = state.lane42 & ~state.lane72;
		state.lane85 = state.lane26 & ~state.lane151;
		state.lane85 = state.lane145 ^ state.lane85;
		state.lane85 = state.lane42 | state.lane85;
		state.lane85 = state.lane13 ^ state.lane85;
		state.lane113 = state.lane85 ^ state.lane113;
		state.lane150 = state.lane113 ^ state.lane150;
		state.lane7 = state.lane150 ^ state.lane7;
		state.lane136 = state.lane7 & state.lane136;
		state.lane150 = state.lane26 & ~state.lane34;
		state.lane150 = state.lane139 ^ state.lane150;
		state.lane139 = state.lane42 & ~state.lane150;
		state.lane139 = state.lane150 ^ state.lane139;
		state.lane150 = state.lane26 & state.lane58;
		state.lane150 = state.lane145 ^ state.lane150;
		state.lane145 = state.lane42 & state.lane150;
		state.lane145 = state.lane34 ^ state.lane145;
		state.lane145 = state.lane50 & state.lane145;
		state.lane145 = state.lane127 ^ state.lane145;
		state.lane145 = state.lane4 | state.lane145;
		state.lane73 = state.lane150 ^ state.lane73;
		state.lane128 = state.lane73 ^ state.lane128;
		state.lane145 = state.lane128 ^ state.lane145;
		// lane21 takes the XOR of the lane145 chain; the statements below rebuild lane145,
		// lane128, lane107, lane73, lane150, lane127, lane113, lane85, lane13 and lane95 from
		// lane21, lane37, lane5 and lane84.
		state.lane21 = state.lane145 ^ state.lane21;
		state.lane145 = state.lane37 & ~state.lane21;
		state.lane128 = state.lane37 & ~state.lane145;
		state.lane107 = state.lane145 ^ state.lane107;
		state.lane107 = state.lane107 & ~state.lane84;
		state.lane107 = state.lane21 ^ state.lane107;
		state.lane73 = state.lane5 | state.lane145;
		state.lane73 = state.lane37 ^ state.lane73;
		state.lane73 = state.lane84 | state.lane73;
		state.lane150 = state.lane5 | state.lane145;
		state.lane127 = state.lane145 & ~state.lane5;
		state.lane113 = state.lane21 & ~state.lane37;
		state.lane85 = state.lane5 | state.lane113;
		state.lane13 = state.lane5 | state.lane113;
		state.lane13 = state.lane128 ^ state.lane13;
		state.lane128 = state.lane37 | state.lane113;
		state.lane85 = state.lane128 ^ state.lane85;
		state.lane85 = state.lane84 | state.lane85;
		state.lane128 = state.lane128 & ~state.lane5;
		state.lane128 = state.lane21 ^ state.lane128;
		state.lane85 = state.lane128 ^ state.lane85;
		state.lane113 = state.lane113 & ~state.lane5;
		state.lane113 = state.lane145 ^ state.lane113;
		state.lane110 = state.lane113 ^ state.lane110;
		state.lane113 = state.lane37 | state.lane21;
		state.lane95 = state.lane113 ^ state.lane95;
		state.lane113 = state.lane84 & ~state.lane95;
		state.lane113 = state.lane21 ^ state.lane113;
		state.lane73 = state.lane95 ^ state.lane73;
		state.lane95 = state.lane21 ^ state.lane5;
		state.lane145 = state.lane95 | state.lane84;
		state.lane145 = state.lane127 ^ state.lane145;
		state.lane95 = state.lane95 | state.lane84;
		state.lane95 = state.lane13 ^ state.lane95;
		state.lane13 = state.lane21 ^ state.lane37;
		state.lane150 = state.lane13 ^ state.lane150;
		state.lane120 = state.lane150 ^ state.lane120;
		state.lane150 = state.lane26 & state.lane164;
		state.lane72 = state.lane150 ^ state.lane72;
		state.lane72 = state.lane50 & state.lane72;
		state.lane72 = state.lane131 ^ state.lane72;
		state.lane72 = state.lane72 & ~state.lane4;
		state.lane72 = state.lane79 ^ state.lane72;
		// lane57 gets its second XOR here. The next statements give lane72 and lane79 the same
		// value, lane57 & ~lane41, and lane131, lane150 and lane128 the same value, lane57 &
		// lane41.
		state.lane57 = state.lane72 ^ state.lane57;
		state.lane72 = state.lane57 & ~state.lane41;
		state.lane79 = state.lane57 & ~state.lane41;
		state.lane131 = state.lane57 & state.lane41;
		state.lane150 = state.lane57 & state.lane41;
		state.lane13 = state.lane57 & state.lane3;
		state.lane127 = state.lane41 ^ state.lane57;
		state.lane127 = state.lane3 & state.lane127;
		state.lane128 = state.lane57 & state.lane41;
		state.lane164 = state.lane26 & state.lane164;
		state.lane164 = state.lane151 ^ state.lane164;
		state.lane114 = state.lane164 ^ state.lane114;
		state.lane114 = state.lane50 & ~state.lane114;
		state.lane114 = state.lane139 ^ state.lane114;
		state.lane114 = state.lane114 & ~state.lane4;
		state.lane114 = state.lane64 ^ state.lane114;
		state.lane47 = state.lane114 ^ state.lane47;
		state.lane114 = state.lane135 & ~state.lane26;
		state.lane64 = state.lane114 | state.lane26;
		state.lane139 = state.lane64 & ~state.lane2;
		state.lane139 = state.lane135 ^ state.lane139;
		state.lane86 = state.lane139 ^ state.lane86;
		state.lane137 = state.lane86 ^ state.lane137;
		state.lane134 = state.lane137 ^ state.lane134;
		// The XOR with lane25 goes into lane134, leaving lane25 unchanged; lane134 and lane115
		// then give four combinations, two ORs and two AND-NOTs, with lane137 equal to lane164 and
		// lane86 equal to lane151.
		state.lane134 = state.lane134 ^ state.lane25;
		state.lane137 = state.lane115 | state.lane134;
		state.lane86 = state.lane134 & ~state.lane115;
		state.lane164 = state.lane115 | state.lane134;
		state.lane151 = state.lane134 & ~state.lane115;
		state.lane69 = state.lane139 ^ state.lane69;
		state.lane64 = state.lane64 & ~state.lane2;
		state.lane64 = state.lane64 & ~state.lane34;
		state.lane64 = state.lane125 ^ state.lane64;
		state.lane64 = state.lane10 & ~state.lane64;
		state.lane141 = state.lane114 ^ state.lane141;
		state.lane141 = state.lane141 | state.lane34;
		state.lane141 = state.lane2 ^ state.lane141;
		state.lane141 = state.lane105 | state.lane141;
		state.lane125 = state.lane2 | state.lane114;
		state.lane125 = state.lane135 ^ state.lane125;
		state.lane91 = state.lane34 & state.lane125;
		state.lane91 = state.lane152 ^ state.lane91;
		state.lane91 = state.lane91 & ~state.lane105;
		state.lane91 = state.lane48 ^ state.lane91;
		state.lane125 = state.lane125 & ~state.lane34;
		state.lane125 = state.lane97 ^ state.lane125;
		state.lane141 = state.lane125 ^ state.lane141;
		state.lane125 = state.lane114 & ~state.lane2;
		state.lane125 = state.lane114 ^ state.lane125;
		state.lane125 = state.lane34 & state.lane125;
		state.lane125 = state.lane118 ^ state.lane125;
		state.lane123 = state.lane125 ^ state.lane123;
		state.lane123 = state.lane10 & ~state.lane123;
		state.lane123 = state.lane91 ^ state.lane123;
		// lane39 takes the XOR of the lane123 chain; the statements below derive masks from lane39
		// and lane31, with lane123 and lane125 both set to lane39 & ~lane31 and lane118 and lane48
		// both set to lane39 & lane31.
		state.lane39 = state.lane123 ^ state.lane39;
		state.lane123 = state.lane39 & ~state.lane31;
		state.lane91 = state.lane31 ^ state.lane39;
		state.lane125 = state.lane39 & ~state.lane31;
		state.lane118 = state.lane39 & state.lane31;
		state.lane48 = state.lane39 & state.lane31;
		// These two statements write lane67 as lane97 ^ (lane2 | lane114), using lane114 = lane135
		// & ~lane26 and lane97 = lane135 ^ lane26 from the lane26 block; as the final writes, they
		// and the statements just above fix what the state holds on return.
		state.lane67 = state.lane2 | state.lane114;
		state.lane67 = state.lane97 ^ state.lane67;
	}

	/**
	 * The byte argument is discarded; the instance built here is the same as one from the private
	 * constructor with the same state.
	 */
	BitslicePermutation(CipherState state, byte ignored) {
		this(state);
	}

}
