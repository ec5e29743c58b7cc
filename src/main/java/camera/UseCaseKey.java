/*
 * Keys a use case by owner id and name; record equality compares both.
 */
package camera;

public record UseCaseKey(String ownerId, String useCase) {
}
