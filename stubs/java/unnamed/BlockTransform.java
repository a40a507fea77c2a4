// Stands in for the cipher library's block transform interface that the Bitslice* files implement.
package unnamed;

interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
