(ns minesweeper.repl)

(defn cells [w h] (for [y (range h) x (range w)] [x y]))

(defn board [w h mines] {:w w :h h :mines (set mines) :shown #{} :flags #{}})

(defn neighbours [{:keys [w h]} [x y]]
  (filter (fn [[i j]] (and (<= (abs (- i x)) 1) (<= (abs (- j y)) 1))) (cells w h)))

(defn around [b c] (count (filter (:mines b) (neighbours b c))))

(defn reveal [b cell]
  (loop [b b todo [cell]]
    (if-let [[c & more] (seq todo)]
      (if (or ((:shown b) c) ((:flags b) c))
        (recur b more)
        (recur (update b :shown conj c)
               (if (or ((:mines b) c) (pos? (around b c))) more (into more (neighbours b c)))))
      b)))

(defn flag [b c]
  (if ((:shown b) c) b (update b :flags #(if (% c) (disj % c) (conj % c)))))

(defn lost? [b] (boolean (some (:mines b) (:shown b))))

(defn won? [{:keys [w h mines shown]}] (= (count shown) (- (* w h) (count mines))))

(defn show [{:keys [w h mines shown flags] :as b} end?]
  (doseq [y (cons nil (range h))]
    (apply println (or y " ")
           (for [x (range w) :let [c [x y]]]
             (cond (nil? y) x (and end? (mines c)) "*" (flags c) "F"
                   (shown c) (around b c) :else ".")))))

(defn -main [& _]
  (let [b (board 9 9 (take 10 (shuffle (cells 9 9))))]
    (show b false)
    (loop [b b]
      (when-let [line (read-line)]
        (let [[_ cmd x y] (re-matches #"\s*([rf])\s+(\d+)\s+(\d+)\s*" line)
              c [(some-> x parse-long) (some-> y parse-long)]]
          (if-not (some #{c} (cells (:w b) (:h b)))
            (do (println "Commands: r X Y reveals the cell at column X, row Y; f X Y flags or unflags it") (recur b))
            (let [b ((if (= cmd "r") reveal flag) b c)]
              (show b (lost? b))
              (cond (lost? b) (println "You lose!")
                    (won? b) (println "You win!")
                    :else (recur b)))))))))
