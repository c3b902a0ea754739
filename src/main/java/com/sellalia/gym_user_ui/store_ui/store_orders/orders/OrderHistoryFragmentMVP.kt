/*
 * Holds a presenter that attaches an order-history adapter to a RecyclerView, plus the immutable
 * record that describes one order.
 */
package com.sellalia.gym_user_ui.store_ui.store_orders.orders

import android.content.Context
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.orders.history.OrderHistoryAdapter
import com.dallazo.quicktools.QuickBaseClass

class OrderHistoryFragmentMVP {



   internal class Presenter: QuickBaseClass.BasePresenter<Any, Any> {
       constructor(context: Context) : super() {
       }

       /** The order list: one column, newest first as the adapter holds them. */
       fun createRecyclerView(recyclerView: RecyclerView, adapter: OrderHistoryAdapter) {
           // This context is the one inherited from the base presenter; the constructor parameter
           // is not stored and is not in scope here.
           recyclerView.layoutManager = LinearLayoutManager(context)
           recyclerView.adapter = adapter
       }

   }


    @Keep
      data class OrderItemModel(
          val orderNumber: String,
          val orderStatus: Int,
          val orderItemArray: HashMap<String,ArrayList<String>>,
          val orderDate:String,
          val deliveryType:Int,
          val cancelledDate:String,
          val readyDate:String,
          val completionDate:String,
    )

}
