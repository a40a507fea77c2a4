/*
 * Supplies a text label through its single method, getLabel.
 */
package unnamed;

interface LabelProvider
{
  String getLabel();
}
