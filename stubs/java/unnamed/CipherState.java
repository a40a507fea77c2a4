// Stands in for the cipher library's state block that the Bitslice* transforms work on: a plain
// holder of their words, nothing more.
package unnamed;

/**
 * The 64-bit words the transforms read and write, under the names each file uses: lanes
 * (BitslicePermutation), short names (BitslicePermutation2) and w (BitsliceRound).
 */
final class CipherState {
    public long lane0, lane1, lane2, lane3, lane4, lane5, lane6, lane7, lane8, lane9, lane10,
            lane11, lane13, lane14, lane15, lane16, lane17, lane18, lane19, lane20, lane21, lane22,
            lane23, lane24, lane25, lane26, lane27, lane28, lane29, lane31, lane32, lane33, lane34,
            lane35, lane36, lane37, lane38, lane39, lane40, lane41, lane42, lane44, lane45, lane47,
            lane48, lane49, lane50, lane52, lane53, lane54, lane56, lane57, lane58, lane59, lane60,
            lane61, lane62, lane63, lane64, lane65, lane66, lane67, lane68, lane69, lane70, lane71,
            lane72, lane73, lane74, lane75, lane76, lane77, lane78, lane79, lane80, lane81, lane82,
            lane84, lane85, lane86, lane87, lane88, lane89, lane91, lane92, lane93, lane94, lane95,
            lane96, lane97, lane98, lane99, lane100, lane101, lane102, lane103, lane104, lane105,
            lane106, lane107, lane108, lane110, lane111, lane112, lane113, lane114, lane115,
            lane116, lane117, lane118, lane119, lane120, lane121, lane122, lane123, lane124,
            lane125, lane126, lane127, lane128, lane129, lane130, lane131, lane132, lane133,
            lane134, lane135, lane136, lane137, lane138, lane139, lane140, lane141, lane142,
            lane143, lane144, lane145, lane146, lane147, lane149, lane150, lane151, lane152,
            lane153, lane154, lane155, lane157, lane158, lane159, lane160, lane161, lane162,
            lane163, lane164;

    public long A, B, C, D, E, F, H, I, J, K, L, M, N, O, P, Q, R, S, T, V, W, X, Y, Z, a, aA, aD,
            aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aa,
            ab, ad, ae, af, ag, ai, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ay, b, bA, bB,
            bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bQ, bR, bS, bT, bU, bV, bX, bY, bZ,
            ba, bb, be, bf, bg, bh, bi, bj, bk, bl, bn, bo, bp, br, bs, bt, bu, bv, bw, bx, by, c,
            cA, cB, cC, cD, cE, cF, ca, cb, cc, ce, cf, cg, ch, ci, cj, ck, cl, cm, cp, cq, cr, cs,
            ct, cu, cv, cw, cx, cy, cz, d, e, f, g, h, i, k, l, m, n, o, p, r, s, t, u, v, x, y;

    public long w0, w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11, w12, w13, w14, w15, w16, w17,
            w18, w19, w20, w22, w23, w25, w26, w27, w28, w29, w30, w31, w32, w33, w34, w35, w36,
            w37, w38, w39, w40, w41, w43, w45, w46, w47, w48, w49, w50, w51, w52, w53, w54, w55,
            w56, w57, w58, w59, w60, w61, w62, w63, w64, w65, w66, w67, w68, w69, w70, w71, w72,
            w73, w74, w75, w76, w77, w78, w79, w80, w81, w82, w85, w86, w87, w88, w89, w91, w92,
            w93, w94, w95, w96, w97, w98, w99, w100, w101, w102, w103, w104, w105, w106, w107,
            w108, w110, w111, w112, w113, w114, w115, w116, w118, w119, w120, w121, w122, w123,
            w124, w125, w126, w127, w128, w129, w130, w131, w132, w133, w134, w135, w136, w137,
            w138, w139, w140, w141, w142, w143, w144, w145, w146, w147, w149, w150, w151, w152,
            w153, w154, w155, w157, w158, w159, w160, w161, w162, w163, w164;
}
