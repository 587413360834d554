/*
 * Lets an ItemTouchHelper drag grid cells in four directions, with swiping off. Each onMove step
 * goes to onViewMoved so the adapter can reorder live, while the first source position and the
 * latest target are recorded. clearView runs when the drag ends; it reports the net move once
 * through reallyMoved and then resets the record.
 */
package com.norlero.pdf.converter.utilities;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags grid cells in every direction (started by the adapter from a handle, not by a long press)
 * and reports each step, then the whole move once the drag ends.
 */
public class SwipeAndDragGrid extends ItemTouchHelper.Callback {
    private final ActionCompletionContract contract;
    private int dragFrom = -1;
    private int dragTo = -1;

    public SwipeAndDragGrid(ActionCompletionContract contract) {
        this.contract = contract;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // With no swipe directions, the helper never starts a swipe, so it does not trigger
        // onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Only the first step of a drag sets dragFrom. Example: moving 0 to 1 and then 1 to 2
        // leaves dragFrom 0 and dragTo 2, so reallyMoved(0, 2) fires once.
        if (dragFrom == -1) {
            dragFrom = viewHolder.getAdapterPosition();
        }
        dragTo = target.getAdapterPosition();
        contract.onViewMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        contract.onViewSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A drag that ends where it started reports nothing.
        if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
            contract.reallyMoved(dragFrom, dragTo);
        }
        dragFrom = dragTo = -1;
    }

    public interface ActionCompletionContract {
        void onViewMoved(int oldPosition, int newPosition);

        void reallyMoved(int from, int to);

        void onViewSwiped(int position);
    }
}
