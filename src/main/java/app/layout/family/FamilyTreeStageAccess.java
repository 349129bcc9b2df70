package app.layout.family;

/**
 * Access marker of the package-visible {@link FamilyTreeStage} constructor; callers pass
 * <code>null</code>.
 */
final class FamilyTreeStageAccess {

  private FamilyTreeStageAccess() {
  }
}
