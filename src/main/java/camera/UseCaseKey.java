package camera;

import java.util.Objects;

public final class UseCaseKey {
    public final String ownerId;
    public final String useCase;

    public UseCaseKey(String ownerId, String useCase) {
        this.ownerId = Objects.requireNonNull(ownerId);
        this.useCase = useCase;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UseCaseKey && ((UseCaseKey) o).ownerId.equals(ownerId)
                && Objects.equals(((UseCaseKey) o).useCase, useCase);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ownerId, useCase);
    }
}
