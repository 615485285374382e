/*
 * Supplies the fixed type name "swipe" through TypeProvider.
 */
package unnamed;

final class SwipeTypeProvider implements TypeProvider{

  @Override
  public String getType() {
    return "swipe";
  }

}
