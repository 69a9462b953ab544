/*
 * Base RecyclerView holder for board cards. Its bind does nothing; each subclass overrides bind
 * and casts the bean to its own type.
 */
package app.board.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;

public class BoardCardHolder extends RecyclerView.ViewHolder {
    public BoardCardHolder(View itemView) {
        super(itemView);
    }

    public void bind(PropertyBoardBaseBean datas) {

    }
}
